/*
 * ViewPager that remembers the page-change listener it was given, so callers can ask whether one
 * is set.
 */
package bi3.biz.gpsfinder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class TrackerPager extends ViewPager {
    private OnPageChangeListener listener = null;
    public TrackerPager(Context context) {
        super(context);
    }

    public TrackerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachOnPageChangeListener(OnPageChangeListener listener){
        // A listener is registered only while none is held; later calls replace the stored
        // reference without registering the new listener.
        if(this.listener == null) addOnPageChangeListener(listener);
        this.listener = listener;
    }

    public void clearOnPageChangeListener(){
        // This removes every page-change listener on the pager, including ones added directly.
        clearOnPageChangeListeners();
        listener = null;
    }

    public boolean hasOnPageChangeListener(){
        return listener != null;
    }

}
