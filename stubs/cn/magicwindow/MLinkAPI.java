// Stand-in for MagicWindow's MLink router: routes a deep link to the callback registered under its key
// (the link's host, else its first path segment), passing the query parameters; unknown keys go to the default.
// A link (the intent's Uri) is routed once, however many times its screen hands it over.
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.YYBCallback;

import java.util.HashMap;
import java.util.Map;

public class MLinkAPI {

    private final Map<String, MLinkCallback> callbacks = new HashMap<String, MLinkCallback>();
    private MLinkCallback defaultCallback;
    private Context context;
    private Uri routed;

    MLinkAPI() {
    }

    public synchronized void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public synchronized void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void router(Context context, Uri uri) {
        this.context = context;
        router(uri);
    }

    public void router(Uri uri) {
        if (uri == null || context == null) {
            return;
        }
        MLinkCallback callback;
        synchronized (this) {
            if (uri == routed) {
                return;
            }
            routed = uri;
            callback = callbacks.get(uri.getHost());
            if (callback == null && !uri.getPathSegments().isEmpty()) {
                callback = callbacks.get(uri.getPathSegments().get(0));
            }
            if (callback == null) {
                callback = defaultCallback;
            }
        }
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        callback.execute(params, uri, context);
    }

    public void checkYYB(Context context, YYBCallback callback) {
        this.context = context;
        if (callback != null) {
            callback.onFailed(context);
        }
    }

    public void checkYYB() {
    }
}
