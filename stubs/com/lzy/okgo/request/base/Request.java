// Stand-in for OkGo 3.x request.base.Request: builds the okhttp3 call, applies the cache mode, delivers on the main thread
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private Converter<T> converter;

    public Request(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    public abstract okhttp3.Request generateRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) params.put(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R removeAllParams() {
        params.clear();
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    protected String urlWithParams() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) return url;
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.setQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** Runs the call on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /** Runs the call in the background; every callback method is called on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                final String key = cacheKey != null ? cacheKey : urlWithParams();
                CacheEntry entry = cacheMode == CacheMode.NO_CACHE ? null : CACHE.get(key);
                if (entry != null && cacheTime >= 0 && System.currentTimeMillis() - entry.time > cacheTime) {
                    entry = null;
                }
                final CacheEntry cached = entry;
                if (cached != null && (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
                    callback.onCacheSuccess(Response.<T>success(cached.<T>data(), null));
                    if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                        callback.onFinish();
                        return;
                    }
                }
                Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
                } catch (RuntimeException e) {
                    fail(callback, cached, null, e);
                    return;
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail(callback, cached, null, e);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        if (!raw.isSuccessful()) {
                            raw.close();
                            fail(callback, cached, raw, new HttpException(raw));
                            return;
                        }
                        final T data;
                        try {
                            data = converter != null ? converter.convertResponse(raw) : callback.convertResponse(raw);
                        } catch (Throwable t) {
                            raw.close();
                            fail(callback, cached, raw, t);
                            return;
                        }
                        raw.close();
                        if (cacheMode != CacheMode.NO_CACHE) CACHE.put(key, new CacheEntry(data));
                        final Response<T> response = Response.success(data, raw);
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response);
                                callback.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }

    private void fail(final AbsCallback<T> callback, final CacheEntry cached, okhttp3.Response raw, Throwable t) {
        final Response<T> response = Response.error(raw, t);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (cached != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    callback.onCacheSuccess(Response.<T>success(cached.<T>data(), null));
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static class CacheEntry {
        final Object data;
        final long time = System.currentTimeMillis();

        CacheEntry(Object data) {
            this.data = data;
        }

        @SuppressWarnings("unchecked")
        <T> T data() {
            return (T) data;
        }
    }
}
