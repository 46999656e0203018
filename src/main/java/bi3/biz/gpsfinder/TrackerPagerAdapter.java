/*
 * Supplies one TrackerFragment per tracker type to a pager, using the keys of App's tracker table
 * in their iteration order. Each position maps to one key, which also looks up that type's tracker
 * rows and SMS rows. getCheckedItems collects the body of each row flagged as checked.
 */
package bi3.biz.gpsfinder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TrackerPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keys are copied once at construction, so types added to the table later do not appear until
     * a new adapter is built.
     */
    private List<String> keys = new ArrayList<>();

    TrackerPagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);
        if(App.getDB().getTrackers().size()>0)
            keys.addAll(App.getDB().getTrackers().keySet());
    }

    List<String> getCheckedItems(int position){
        final List<String> list = new ArrayList<>();
        final List<Map<String, String>> trackerDB = getTrackers(position);
        if(trackerDB != null)
            for(Map<String, String> map: trackerDB)
                if(Boolean.valueOf(map.get("checked")))
                    list.add(map.get("body"));
        return list;
    }


    private List<Map<String, String>> getTrackers(int position){
        // keys.get throws for a position outside 0 to getCount()-1.
        final String key = keys.get(position);
        if(key != null) return App.getDB().getTrackers().get(key);
        return null;
    }

    List<Map<String, String>> getSMS(int position){
        final String key = keys.get(position);
        if(key != null) return App.getDB().getSMS().get(key);
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        TrackerFragment tabFragment = null;
        final String key = keys.get(position);
        if(key != null) {
            tabFragment = TrackerFragment.newInstance(key);
            tabFragment.setKey(key);
        }
        return tabFragment;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // A fragment whose key is gone is dropped; otherwise it moves to its key's current index.
        int index = POSITION_NONE;
        // The pager only ever holds TrackerFragments from getItem, so the cast matches what it
        // passes back.
        TrackerFragment fragment = (TrackerFragment)object;
        String key = fragment.getKey();
        int pos = keys.indexOf(key);
        if (pos>=0) index = pos;
        return index;
    }

    @Override
    public int getCount() {
        return keys.size();
    }
}
