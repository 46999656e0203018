/*
 * A ListView that carries a full tracker list beside its adapter, starting as an empty list rather
 * than null.
 */
package bi3.biz.gpsfinder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the page's full tracker list, which Search filters into the shown one.
 */
public class TrackerView extends ListView {
    private List<Map<String, String>> array = new ArrayList<>();

    public TrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    List<Map<String, String>> getArray() {
        return array;
    }

    void setArray(List<Map<String, String>> array) {
        // Stores the list itself, so later changes to it show through getArray.
        this.array = array;
    }
}
