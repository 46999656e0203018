/*
 * Shows the tracker pager, loading the shared DB on a worker thread and then, back on the main
 * thread, giving the pager its adapter.
 */
package bi3.biz.gpsfinder;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final TrackerPager pager = (TrackerPager) findViewById(R.id.pager);
        // The tracker file comes over the network, which the main thread may not use; the adapter
        // takes the tracker types once, so it is built after the DB is loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is unused; the call only warms the lazy DB so later getDB calls
                // return without touching the network.
                App.getDB();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pager.setAdapter(new TrackerPagerAdapter(getSupportFragmentManager()));
                    }
                });
            }
        }).start();
    }
}
