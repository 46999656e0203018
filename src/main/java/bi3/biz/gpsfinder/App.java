/*
 * Keeps the running application in a static field for the static helpers, seeds default
 * preferences, parses key=value text into an ordered map, and lazily builds the one shared DB from
 * what ServerFile opens. getAppContext and getDB need onCreate to have run first.
 */
package bi3.biz.gpsfinder;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.LinkedHashMap;

public class App extends Application {
    private static App instance;
    private DB db;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Ships the server settings that ServerFile reads, unless the user already has their own.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    }

    static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * One key=value a line, split at the first '=', so a value may hold '='.
     */
    static LinkedHashMap<String, String> parseConfig(String text) {
        LinkedHashMap<String, String> config = new LinkedHashMap<>();
        for (String line : text.split("\r?\n")) {
            int split = line.indexOf('=');
            // split > 0 skips lines with no '=' and lines that start with one. Keys are trimmed
            // but values are not, and a repeated key keeps its first place but takes the last
            // value.
            if (split > 0) config.put(line.substring(0, split).trim(), line.substring(split + 1));
        }
        return config;
    }

    /**
     * Loads the tracker file on first use, so call it off the main thread first.
     */
    static synchronized DB getDB() {
        if (instance.db == null) instance.db = new DB(new ServerFile().open());
        return instance.db;
    }
}
