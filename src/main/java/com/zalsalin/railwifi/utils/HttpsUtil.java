/*
 * Sends form-encoded POST requests over a single shared OkHttp client held by a lazily created
 * singleton. request passes through sendRequest, which builds the request from a sorted parameter
 * map and then enqueues it asynchronously. Before each call is queued, a loading-start event is
 * posted on the default EventBus. The call, the caller's callback and the start time are then
 * handed to HttpsResponseCallback.
 */
package com.zalsalin.railwifi.utils;

import android.os.SystemClock;
import android.util.Log;

import com.zalsalin.railwifi.event.RequestEvent;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

/**
 * https 请求类
 *
 */
public class HttpsUtil {
    private okhttp3.OkHttpClient client;

    private String baseUrl;

    private static final String logTag = HttpsUtil.class.getSimpleName();

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and once, using the JVM's class-initialization guarantees.
     */
    private static class SingletonHolder {
        public static final HttpsUtil instance = new HttpsUtil();
    }
    
    /**
     * If TLS setup throws, the exception is only printed. The plain default client is then kept,
     * without the 60-second read timeout.
     */
    private HttpsUtil() {
        baseUrl = "";
        client = new okhttp3.OkHttpClient();
        try {
            initTls();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static HttpsUtil getInstance() {
        return SingletonHolder.instance;
    }
    
    /**
     * Caller-supplied receiver for the outcome of a request; the callback object built in enqueue
     * is given this instance.
     */
    public interface ResponseCallback {
        public void onResponse(String response);
        public void onFailure(okhttp3.Request request, IOException e);
    }

    /**
     * Passing null key managers, trust managers and random source to SSLContext.init makes the
     * context use the platform defaults. The client is rebuilt because OkHttpClient is configured
     * through newBuilder, not by mutation.
     */
    private void initTls() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, null);
        client = client.newBuilder().readTimeout(60, TimeUnit.SECONDS).sslSocketFactory(sslContext.getSocketFactory()).build();
    }
    
    /**
     * 请求数据
     *
     * @param api     请求地址
     * @param cb      回调实例
     * @param headers 请求参数
     */
    public void request(String api, HttpsUtil.ResponseCallback cb, TreeMap<String, String> headers) {
        sendRequest(api, cb, headers);
    }
    
    /**
     * 发送请求，生成request
     *
     * @param url             请求地址
     * @param cb              处理结果回调
     * @param treeMapRequestTmp 请求参数
     */
    private void sendRequest(String url, HttpsUtil.ResponseCallback cb, TreeMap<String, String> treeMapRequestTmp) {
        okhttp3.Request request = buildRequest(url, treeMapRequestTmp);
        enqueue(cb, request);
    }
    
    /**
     * 生成Request
     *
     * @param url        请求地址
     * @param treeMapRequestTmp 请求参数
     * @return 生成的request
     */
    private okhttp3.Request buildRequest(String url, TreeMap<String, String> treeMapRequestTmp) {
        // A null map is replaced by an empty one, so the request is still sent with an empty form
        // body.
        if (treeMapRequestTmp == null) {
            treeMapRequestTmp = new TreeMap<String, String>();
        }
        
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        StringBuilder sbTmp = new StringBuilder();
        // TreeMap iterates keys in sorted order, so both the form fields and the logged parameters
        // come out in key order. Entries with null values are skipped, because
        // FormBody.Builder.add takes a non-null value.
        for (Iterator<String> iterator = treeMapRequestTmp.keySet().iterator(); iterator.hasNext(); ) {
            String keyTmp = iterator.next();
            if (treeMapRequestTmp.get(keyTmp) == null) {
                continue;
            }
            sbTmp.append(keyTmp + " : " + treeMapRequestTmp.get(keyTmp) + "\n");
            builder.add(keyTmp, treeMapRequestTmp.get(keyTmp));
        }

        Log.d("Requester", "Request --> url = " + url + " params = " + sbTmp.toString());

        okhttp3.FormBody body = builder.build();

        // Every request is a POST carrying the form body, with "Connection: close" so that no
        // connection is kept open for reuse.
        okhttp3.Request.Builder request = new okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .header("Connection", "close")
                ;
        return request.build();
    }
    
    /**
     * 网络请求任务入队
     *
     * @param cb      处理结果回调
     * @param request 被请求对象
     */
    private void enqueue(final HttpsUtil.ResponseCallback cb, final okhttp3.Request request) {
    	de.greenrobot.event.EventBus.getDefault().post(RequestEvent.LOADING_START);
    	// The start timestamp uses elapsedRealtime, which is monotonic and not affected by
    	// wall-clock changes, so it can be used to time the request.
    	final long start = SystemClock.elapsedRealtime();
        client.newCall(request).enqueue(new HttpsResponseCallback(this, cb, request, start));
    }
}
