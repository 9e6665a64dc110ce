// Stand-in for the Firedata Tracker: a random device id kept in this app's preferences
package com.firedata.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Tracker {

    private static final Tracker INSTANCE = new Tracker();
    private String guid;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("firedata", Context.MODE_PRIVATE);
        guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("guid", guid).apply();
        }
    }

    public synchronized String getGuidSync() {
        return guid;
    }
}
