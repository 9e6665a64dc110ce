/*
 * Lets JavaScript show and hide a spinning progress HUD over the current activity. mHud tracks the
 * one HUD that is showing, so hide knows what to dismiss.
 */
package com.talbevan.ttcloud.sdk.rn;

import android.app.Activity;

import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class LKHudBridgeModule extends ReactContextBaseJavaModule {
    protected KProgressHUD mHud;

    public LKHudBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show() {
        Activity activity = getCurrentActivity();
        // With no foreground activity, nothing is shown and mHud keeps its previous value.
        if (activity == null) {
            return;
        }
        // A HUD that is already visible is dismissed first. Otherwise it would stay on screen
        // untracked once mHud points to the new one.
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
            mHud = null;
        }
        mHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        mHud.show();
    }

    @ReactMethod
    public void hide() {
        // Calling this when no HUD is showing does nothing.
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
            mHud = null;
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKHudBridgeModule";
    }
}
