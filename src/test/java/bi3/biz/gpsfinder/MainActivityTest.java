/*
 * Drives MainActivity under Robolectric. start waits for the background DB load to give the pager
 * its adapter, and page and titles then read the shown fragments and their list rows. The tests
 * cover the page count, a wrong password, delayed search, select-all and single ticks, SMS rows,
 * the page listener, fragment positions and config parsing.
 */
package bi3.biz.gpsfinder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs against the sample file that server/start serves on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private TrackerPager pager;

    private TrackerPagerAdapter start() throws InterruptedException {
        activity = Robolectric.setupActivity(MainActivity.class);
        pager = (TrackerPager) activity.findViewById(R.id.pager);
        // Up to 300 tries 50 ms apart, about 15 s, idling the main looper each time so the
        // runOnUiThread post that sets the adapter can run.
        for (int i = 0; i < 300 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // This is null if the adapter never came in time.
        return (TrackerPagerAdapter) pager.getAdapter();
    }

    private View page(int position) {
        // Picks fragments by their order in the fragment manager, which is taken to match page
        // position.
        return activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static List<String> titles(View page) {
        ListAdapter adapter = ((TrackerView) page.findViewById(R.id.list)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            titles.add(((Map<?, ?>) adapter.getItem(i)).get("title").toString());
        return titles;
    }

    @Test
    public void startShowsOnePagePerTrackerType() throws Exception {
        // The sample file has two tracker types, with TK102 first and its three trackers in file
        // order.
        assertEquals(2, start().getCount());
        View page = page(0);
        assertEquals("Tracker type: TK102", ((TextView) page.findViewById(R.id.label)).getText().toString());
        assertEquals(Arrays.asList("Red delivery van", "Blue delivery van", "Farm tractor north"), titles(page));
    }

    @Test
    public void wrongPasswordGivesNoPages() throws Exception {
        // Written before start, so the DB load sees these settings. The failed load leaves the DB
        // empty and the pager with no pages.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_settings", "url=smb://localhost/gps/trackers.txt\nuser=gps\npass=wrong").commit();
        assertEquals(0, start().getCount());
    }

    @Test
    public void searchKeepsOnlyTheLastQueryWithin500ms() throws Exception {
        start();
        View page = page(0);
        SearchView search = (SearchView) page.findViewById(R.id.search);
        search.setQuery("farm", false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        search.setQuery("de van", false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // At 600 ms "de van" is only 300 ms old, and "farm" was replaced before its 500 ms passed,
        // so all three trackers still show.
        assertEquals(3, titles(page).size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // At 800 ms the 500 ms wait for "de van" is over, and only the two vans match.
        assertEquals(Arrays.asList("Red delivery van", "Blue delivery van"), titles(page));
        search.setQuery("van.", false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // No title matches "van.".
        assertTrue(titles(page).isEmpty());
    }

    @Test
    public void selectAllAndTickOneGiveTheCheckedBodies() throws Exception {
        TrackerPagerAdapter adapter = start();
        View page = page(0);
        CheckBox all = (CheckBox) page.findViewById(R.id.check_all);
        all.setChecked(true);
        // Select-all ticks all three trackers, and getCheckedItems returns the bodies of the
        // ticked rows.
        assertEquals(3, adapter.getCheckedItems(0).size());
        all.setChecked(false);
        assertTrue(adapter.getCheckedItems(0).isEmpty());
        ((TrackerView) page.findViewById(R.id.list)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("TK102 van 2 IMEI 359710041234562"), adapter.getCheckedItems(0));
        ((SearchView) page.findViewById(R.id.search)).setQuery("blue", false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the list is filtered, the earlier tick no longer counts as checked.
        assertTrue(adapter.getCheckedItems(0).isEmpty());
    }

    @Test
    public void smsListIsThePageTypes() throws Exception {
        List<Map<String, String>> sms = start().getSMS(1);
        assertEquals(2, sms.size());
        // getSMS(1) gives the SMS rows for the second page's type.
        assertEquals("WHERE,666666#", sms.get(0).get("body"));
    }

    @Test
    public void pageListenerHearsChangesUntilCleared() throws Exception {
        start();
        final List<Integer> heard = new ArrayList<>();
        pager.attachOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                heard.add(position);
            }
        });
        assertTrue(pager.hasOnPageChangeListener());
        pager.setCurrentItem(1, false);
        pager.clearOnPageChangeListener();
        assertFalse(pager.hasOnPageChangeListener());
        pager.setCurrentItem(0, false);
        // Only the move to page 1 is heard; after clearing, the move back to page 0 is not.
        assertEquals(Arrays.asList(1), heard);
    }

    @Test
    public void pagesFollowTheirTypes() throws Exception {
        TrackerPagerAdapter adapter = start();
        // A fresh fragment for "GT06" finds its type at position 1, while an unknown type gets
        // POSITION_NONE, which tells the pager to drop that page.
        assertEquals(1, adapter.getItemPosition(TrackerFragment.newInstance("GT06")));
        assertEquals(TrackerPagerAdapter.POSITION_NONE, adapter.getItemPosition(TrackerFragment.newInstance("gone")));
    }

    @Test
    public void configValueMayHoldEquals() {
        Map<String, String> config = App.parseConfig("url=smb://host/a\npass=a=b");
        // The line is split at the first '=' only, so "pass=a=b" keeps "a=b".
        assertEquals("a=b", config.get("pass"));
        assertEquals("smb://host/a", config.get("url"));
    }
}
