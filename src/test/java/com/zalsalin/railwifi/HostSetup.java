package com.zalsalin.railwifi;

import android.net.Uri;

import com.facebook.soloader.SoLoader;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * What a device does at process start and Robolectric does not: it creates the manifest's content providers before
 * the application, and chuck's provider (OkHttpManager's HTTP inspector) sets the address its interceptor writes to.
 * The JVM has no native libraries for SoLoader (Fresco, started by the map SDK) to unpack: its loading is a no-op.
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ChuckContentProvider.TRANSACTION_URI = Uri.parse("content://com.zalsalin.railwifi.chuck.provider/transaction");
        SoLoader.setInTestMode();
    }
}
