/*
 * Shows one tab's list of trackers, chosen by a type key kept in the fragment's arguments.
 * onCreateView inflates the layout and stores its widgets in a ViewHolder set as the root view's
 * tag, and onViewCreated reads that tag back. onViewCreated loads the rows for the key from App's
 * tracker table and gives them to the TrackerView as both its full array and its adapter. It also
 * wires the search box to Search through SearchListener and links the check-all box to every row.
 */
package bi3.biz.gpsfinder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class TrackerFragment extends Fragment {
    private static final String TRACKER_TYPE = "type";

    /**
     * Needs the arguments Bundle set beforehand, as newInstance does, because getArguments()
     * returns null otherwise.
     */
    void setKey(String type) {
        getArguments().putString(TRACKER_TYPE, type);
    }
    String getKey() {
        return getArguments().getString(TRACKER_TYPE);
    }

    static TrackerFragment newInstance(String type) {
        TrackerFragment fragment = new TrackerFragment();
        Bundle args = new Bundle();
        args.putString(TRACKER_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ViewHolder holder = (ViewHolder)view.getTag();
        // The label shows the tracker_type string formatted with this tab's key.
        holder.label.setText(getString(R.string.tracker_type, getArguments().getString(TRACKER_TYPE)));

        final List<Map<String, String>> trackerDB = App.getDB().getTrackers().get(getKey());
        // If the table has no rows for this key, the list gets no adapter and neither widget gets
        // a listener.
        if(trackerDB != null) {
            holder.searchForm.setOnQueryTextListener(new SearchListener(holder.trackerView));
            holder.trackerView.setArray(trackerDB);
            holder.trackerView.setAdapter(new ListAdapter(trackerDB));
            // This separate adapter always spans all of trackerDB, not the filtered list that
            // Search may install. Check-all therefore walks every row, passing the list's child
            // view at the same index.
            final ListAdapter adapter = new ListAdapter(trackerDB);

            holder.selectTrackers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    for(int i=0;i<adapter.getCount();i++) {
                        adapter.setItemChecked(i, holder.trackerView.getChildAt(i), isChecked);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragment_main = inflater.inflate(R.layout.content_main, container, false);

        final ViewHolder holder = new ViewHolder();
        holder.selectTrackers = (CheckBox) fragment_main.findViewById(R.id.check_all);
        holder.searchForm = (SearchView) fragment_main.findViewById(R.id.search);
        holder.label = (TextView) fragment_main.findViewById(R.id.label);
        holder.trackerView = (TrackerView) fragment_main.findViewById(R.id.list);

        // The tag is how onViewCreated finds these widgets again.
        fragment_main.setTag(holder);

        return fragment_main;
    }

    static class SearchListener implements SearchView.OnQueryTextListener{
        TrackerView view = null;
        SearchListener(TrackerView view){
            this.view = view;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's default handling.
            return false;
        }
        @Override
        public boolean onQueryTextChange(String query) {
            // Each text change posts a query, and Search debounces the bursts.
            if(query != null) Search.postQuery(view, query);
            return false;
        }
    }

    class ViewHolder{
        SearchView searchForm;
        CheckBox selectTrackers;
        TextView label;
        TrackerView trackerView;
    }
}
