// Stand-in for React Native (its JS runtime is native and no JS bundle ships): makes the maps handed to JS
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
