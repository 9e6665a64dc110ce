// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the application-wide React context the native modules get
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
