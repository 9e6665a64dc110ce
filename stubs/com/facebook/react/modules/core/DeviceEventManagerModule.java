// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the module whose emitter sends app-wide events to JS
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
