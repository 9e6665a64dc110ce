/*
 * Static login entry point with an empty body, so the callback is never invoked.
 */
package com.talbevan.ttcloud.sdk.data.source.remote;

import ai.talbevan.data.source.TalbeVanDataSource;

import java.util.Map;

public class ExtendUtil {
    public static void loginLK(Map<String, String> params, TalbeVanDataSource.LoginCallback callback) {
    }
}
