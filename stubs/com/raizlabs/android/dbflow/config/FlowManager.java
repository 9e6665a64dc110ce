// Stand-in for DBFlow 4.x FlowManager: loads the generated database holder and opens each database with SQLite
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowManager {

    private static DatabaseHolder holder;

    public static synchronized void init(Context context) {
        if (holder != null) {
            return;
        }
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot find the generated database holder", e);
        }
        for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
            definition.open(context.getApplicationContext());
        }
    }
}
