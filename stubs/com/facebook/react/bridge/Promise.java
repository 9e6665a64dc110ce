// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the JS promise a module method settles
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
