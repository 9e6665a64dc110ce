// Stand-in for React Native (its JS runtime is native and no JS bundle ships): an interface whose calls go to JS
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
