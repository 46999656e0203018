/*
 * Filters a tracker list by a search query once typing has paused for 500 ms, so only the last
 * query in a burst is applied. postQuery cancels any pending run of the single shared Run, stores
 * the new view and query in it, and posts it again. When the Run fires, it rebuilds the list from
 * the view's full array and installs a new ListAdapter over the matching rows.
 */
package bi3.biz.gpsfinder;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class Search {
    private static final Handler handler = new Handler();
    private static Run runnable = new Run();

    static void postQuery(TrackerView view, String query){
        try {
            // Removing the pending run first means a query typed within 500 ms replaces the
            // earlier one instead of running after it.
            handler.removeCallbacks(runnable);
            runnable.update(view, query);
            handler.postDelayed(runnable, 500);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    static class Run implements Runnable {
        String query = "";
        TrackerView view = null;
        void update(TrackerView view, String query){
            this.view = view;
            this.query = query;
        }
        @Override
        public void run() {
            if(query!=null && view!=null){
                final List<Map<String, String>> array = view.getArray();
                // words are matched literally, spaces match anything in between
                String q = "(?s).*"+Pattern.quote(query.toLowerCase()).replace(" ", "\\E.*\\Q")+".*";

                // For the query "ab cd", q is (?s).*\Qab\E.*\Qcd\E.*, so the lowercase title
                // "xab-1cd" matches.
                List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
                for(Map<String, String> map : array){
                    if(map.get("title").toLowerCase().matches(q)) {
                        // Matching rows lose their checked flag, and these maps are the same
                        // objects held in the full array.
                        map.remove("checked");
                        newList.add(map);
                    }
                }
                view.setAdapter(new ListAdapter(newList));
            }
        }
    }
}
