/*
 * Lets JavaScript ask for a request signature. The params object is turned into a map whose values
 * are all strings, and ServerSignUtils signs that map with its secretKeyOfWxh key. The promise
 * resolves with the signature. Null params, or any exception while converting or signing, rejects
 * the promise with code "1".
 */
package com.talbevan.ttcloud.sdk.rn;

import com.talbevan.ttcloud.sdk.util.ServerSignUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

public class LKApiUtilBridgeModule extends ReactContextBaseJavaModule{
    public LKApiUtilBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getSignature(ReadableMap params, Promise promise) {
        if(params != null) {
            try{
                HashMap<String, Object> hashMap = params.toHashMap();
                Iterator<Map.Entry<String, Object>> iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    Object value = next.getValue();
                    // Values that are not strings are turned into their string form, so the signer
                    // only ever sees strings; for example, a Double 3.0 becomes "3.0".
                    if (!(value instanceof String) ) {
                        String key = next.getKey();
                        String stringValue = String.valueOf(value);
                        // Replacing the value of a key that is already present is not a structural
                        // change, so the entry-set iterator can keep going without a
                        // ConcurrentModificationException.
                        hashMap.put(key, stringValue);
                    }
                }
                String sign = ServerSignUtils.getSign((Map) hashMap, ServerSignUtils.secretKeyOfWxh);
                promise.resolve(sign);
                // Returning here keeps a resolved promise from also being rejected below.
                return;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        promise.reject("1", "params error");
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKApiUtilBridgeModule";
    }
}
