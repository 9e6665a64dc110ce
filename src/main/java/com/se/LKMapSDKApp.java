/*
 * Holds one process-wide Context, stored by initialContext and returned by getContext.
 */
package com.se;

import android.content.Context;

public class LKMapSDKApp {

    private static Context mContext;

    public static final void initialContext(Context context) {
        mContext = context;
    }

    public static final Context getContext() {
        return mContext;
    }
}
