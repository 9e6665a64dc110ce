// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the host's lifecycle state
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}
