/*
 * Opens an SMB handle to the server configured in shared preferences. The constructor parses the
 * stored server_settings string into a key map and builds NTLM credentials from its user and pass
 * entries, with a null domain. open() then connects to the url entry using those credentials.
 */
package bi3.biz.gpsfinder;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

class ServerFile{
    private Map<String, String> settings = new LinkedHashMap<>();
    private NtlmPasswordAuthentication auth;

    ServerFile() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        // With no preferences, settings stay empty and auth stays null.
        if (preferences != null) {
            String server_settings = preferences.getString("server_settings", null);
            if (server_settings != null) settings = App.parseConfig(server_settings);
            auth = new NtlmPasswordAuthentication(null, settings.get("user"), settings.get("pass"));
        }
    }

    /**
     * The result is null both when url is null and when the SmbFile constructor throws.
     */
    SmbFile connect(String url, NtlmPasswordAuthentication auth){
        try {
            if(url != null) return new SmbFile(url, auth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    NtlmPasswordAuthentication getAuth() {
        return auth;
    }

    SmbFile open(){
        String url = settings.get("url");
        return connect(url, auth);
    }
}
