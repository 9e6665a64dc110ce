/*
 * Holds the application Context in a static field and initialises DBFlow with it, so
 * initialContext must run before getContext or any database use.
 */
package ai.talbevan.data;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

public class DataManager {

    private static Context app;

    public static void initialContext(Context context) {
        app = context;
        FlowManager.init(app);
    }

    public static Context getContext() {
        return app;
    }
}
