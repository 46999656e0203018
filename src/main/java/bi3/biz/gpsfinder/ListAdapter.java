/*
 * Adapts a list of tracker rows to check boxes and keeps each tick as the string "true" or "false"
 * under the row's "checked" key, so marks live in the shared row maps rather than in views.
 * setItemChecked lets callers tick by position, while getView rebinds recycled boxes and writes
 * user ticks back.
 */
package bi3.biz.gpsfinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;
import java.util.Map;

/**
 * One check box a tracker, showing its title; the tick is kept in the map's "checked".
 */
class ListAdapter extends BaseAdapter {
    private final List<Map<String, String>> list;

    ListAdapter(List<Map<String, String>> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions in the list.
        return position;
    }

    /**
     * Marks the tracker at position, and ticks row when it is given (null for a row off screen).
     */
    void setItemChecked(int position, View row, boolean checked) {
        list.get(position).put("checked", String.valueOf(checked));
        if (row != null) ((CheckBox) row).setChecked(checked);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox row = convertView != null ? (CheckBox) convertView : new CheckBox(parent.getContext());
        final Map<String, String> map = getItem(position);
        // A recycled row drops its old tracker's listener before it shows this one's mark.
        row.setOnCheckedChangeListener(null);
        row.setText(map.get("title"));
        // A row never marked has no "checked" entry, and Boolean.valueOf(null) is false, so it
        // shows unticked.
        row.setChecked(Boolean.valueOf(map.get("checked")));
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                // map is the row bound in this getView call, so a tick lands on the tracker now
                // shown, not on the one the box showed before.
                map.put("checked", String.valueOf(isChecked));
            }
        });
        return row;
    }
}
