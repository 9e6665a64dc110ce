/*
 * Opens a native keyboard screen for the React Native side and sends each message typed there back
 * to JS as a "sendInputEvent" event. turnUp stores the ids that the later click callback attaches.
 * If the user is logged in, it then starts LKKeyboardActivity and registers this module as its
 * listener; otherwise it opens the login page.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.db.LoginUtil;

import com.talbevan.ttcloud.sdk.rn.data.ILKKeyboardClickListener;
import com.talbevan.ttcloud.sdk.rn.widget.LKKeyboardActivity;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nonnull;

public class LKKeyboardUpBridgeModule extends ReactContextBaseJavaModule implements ILKKeyboardClickListener {

    private ReactApplicationContext reactContext;
    private String mid;
    private String parent_id;

    public LKKeyboardUpBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKKeyboardUpBridgeModule";
    }

    @ReactMethod
    public void turnUp(String mid, String parent_id) {
        LogUtil.i("LK_RN", "mid = " + mid + " parent_id = " + parent_id);
        // The ids are stored before the login check, so they are kept even when the user is sent
        // to log in.
        this.mid = mid;
        this.parent_id = parent_id;
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(reactContext, true);
            return;
        }
        OpenActManager.get().goActivity(reactContext, LKKeyboardActivity.class);
        LKKeyboardActivity.setLKKeyboardClickListener(this);
        if (getCurrentActivity() != null) {
            // Passing 0, 0 turns off the open animation for the keyboard screen.
            getCurrentActivity().overridePendingTransition(0, 0);
        }
    }


    @ReactMethod
    public void turnDown() {
        LogUtil.i("LK_RN", "=============turnDown=============");
    }


    /**
     * 将输入的消息发送给RN
     *
     * @param msg 输入的消息
     */
    @Override
    public void click(String msg) {
        LogUtil.i("LK_RN", "rn send msg = " + msg);
        WritableMap map = Arguments.createMap();
        // Missing ids are sent as empty strings, and parent_id goes out under the key "cid".
        map.putString("mid", mid == null ? "" : mid);
        map.putString("cid", parent_id == null ? "" : parent_id);
        map.putString("msg", msg);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sendInputEvent", map);
    }

}
