// Stand-in for React Native (its JS runtime is native and no JS bundle ships): a Java module JS calls by name
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
