// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the host's back handling when JS does not take the back press
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
