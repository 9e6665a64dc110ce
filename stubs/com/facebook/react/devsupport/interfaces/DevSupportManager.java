// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the developer menu (reload); there is no dev server here
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    void handleReloadJS();
}
