// Stand-in for React Native (its JS runtime is native and no JS bundle ships): a JS function a module method answers once
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
