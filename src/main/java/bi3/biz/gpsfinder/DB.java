/*
 * Reads a tab-separated file once, in the constructor, into two ordered maps from tracker type to
 * rows, each row a map with "title" and "body". The getters hand out the live maps. A null file or
 * any read failure leaves both maps empty.
 */
package bi3.biz.gpsfinder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jcifs.smb.SmbFile;

/**
 * The tracker file, one row a line: "trackers" or "sms", type, title and body, split by tabs.
 * Both maps are keyed by tracker type in the file's order.
 */
class DB {
    private final Map<String, List<Map<String, String>>> trackers = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> sms = new LinkedHashMap<>();

    DB(SmbFile file) {
        if (file == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 4 keeps tabs inside the body, e.g. "sms\tGT06\tWhere\ta\tb" gives
                // the body "a\tb".
                String[] fields = line.split("\t", 4);
                if (fields.length < 4) continue;
                // Any first field other than "sms" files the row under trackers.
                Map<String, List<Map<String, String>>> table = fields[0].equals("sms") ? sms : trackers;
                List<Map<String, String>> list = table.get(fields[1]);
                if (list == null) table.put(fields[1], list = new ArrayList<>());
                Map<String, String> row = new HashMap<>();
                row.put("title", fields[2]);
                row.put("body", fields[3]);
                list.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing drops the rows read before the failure, so a half-read file never shows.
            trackers.clear();
            sms.clear();
        }
    }

    Map<String, List<Map<String, String>>> getTrackers() {
        return trackers;
    }

    Map<String, List<Map<String, String>>> getSMS() {
        return sms;
    }
}
