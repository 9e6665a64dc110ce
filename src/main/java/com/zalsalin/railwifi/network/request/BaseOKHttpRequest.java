/*
 * Builds, sends and dispatches JSON POST calls for the app's API: subclasses supply a path, a body
 * object and a host choice, and buildRequest turns these into an OkHttp request queued through
 * HttpClientManager. The reply body is parsed as JSON, timed for statistics and handed to an
 * LKHttpRequestLister. The listener checks the status field, maps accepted replies onto the
 * subclass's reply class with Gson, and calls HttpResponse on the UI thread unless runOnUiThread
 * is overridden. Subclasses returning true from needProcessed get the call bracketed by
 * LOADING_START and LOADING_END events on EventBus.
 */
package com.zalsalin.railwifi.network.request;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalsalin.gamecenter.core.UiThreadHelper;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.HttpClientManager;
import com.zalsalin.gamecenter.model.http.HttpRequestListener;
import com.zalsalin.railwifi.AppConfig;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.event.RequestEvent;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOKHttpRequest {

    public abstract String initURL();

    public abstract Object requestObj();

    public abstract int environment();

    /**
     * Subclasses implement this by passing a typed LKHttpRequestLister to buildRequest. Its class
     * argument decides what successful replies are parsed into.
     */
    public abstract void sendRequest(HttpResponse httpResponse);

    public static final MediaType JSON_REQ = MediaType
            .parse("application/json; charset=utf-8");
    public static final String RESPONSE_OK = "0";

    public static final String STATUS_KEY = "status";
    static Gson gson = new Gson();

    String mURL;

    /**
     * The full text sent is the prefix followed by the Gson JSON of requestObj(), and it is
     * rebuilt on each buildRequest.
     */
    private String mRequestBody;

    /**
     * Empty by default, so the body is plain JSON; REQUEST_PREFIX is applied only if a caller sets
     * it through setRequestPrefix.
     */
    private String mRequestPrefix = "";

    public static final String REQUEST_PREFIX = "requestapp=";

    /**
     * Host selectors read by setURL. Any other value also falls back to the RIA host.
     */
    public static final int ENVIRONMENT_RIA = 0;
    public static final int ENVIRONMENT_DC = 1;

    public static final String TOKEN = "token";

    public boolean isNeedGZIP() {
        return needGZIP;
    }

    public void setNeedGZIP(boolean needGZIP) {
        this.needGZIP = needGZIP;
    }

    private boolean needGZIP = true;

    private String mTag;

    private Request request;

    private Callback callback;


    /**
     * setURL must run before the tag is derived, because the default tag is the full URL, a space
     * and the body. A tag the caller set earlier is kept. The loading-start event is posted after
     * the callback exists and just before enqueueing, so the matching LOADING_END from either
     * callback comes after it.
     */
    public final void buildRequest(final HttpRequestListener listener) {
        setURL(initURL());
        String rawRequestStr = gson.toJson(requestObj());
        setRequestBody(getRequestPrefix() + rawRequestStr);
        if (TextUtils.isEmpty(getTag())) {
            setTag(getURL() + " " + getRequestBody());
        }

        LogUtil.d("Requester", "request url--->" + mURL + ", request:" + rawRequestStr);

        RequestBody requestBody = RequestBody.create(JSON_REQ, getRequestBody());
        request = new Request.Builder().url(getURL()).tag(getTag())
                .post(requestBody).build();

        // This is a monotonic start time; both callbacks subtract it from their own
        // elapsedRealtime to get the round trip in milliseconds.
        final long sendTime = SystemClock.elapsedRealtime();

        callback = new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure has no status to record, so only the path from initURL (not
                // the full URL) and the elapsed time are reported.
                if(needProcessed()) {
                    EventBus.getDefault().post(RequestEvent.LOADING_END);
                }
                listener.onError(new LKException(e));
                final long arriveTime = SystemClock.elapsedRealtime();
                Requester.requestClickAgent(initURL(), arriveTime - sendTime);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if(needProcessed()) {
                    EventBus.getDefault().post(RequestEvent.LOADING_END);
                }

                try {
                    // Reading the body or parsing it as JSON can fail; both cases turn into
                    // onError, so the caller still gets an exception callback.
                    final String responseStr = response.body().string();
                    final JSONObject ret_entity = new JSONObject(responseStr);

                    final long arriveTime = SystemClock.elapsedRealtime();
                    // Statistics use the full URL and are recorded before the listener sees the
                    // reply.
                    requestClickAgent(ret_entity, mURL, arriveTime - sendTime);

                    LogUtil.d("Requester", "url--->" + mURL + " ret_entity_str:" + ret_entity.toString());
                    // The pass-through bundle is passed along, but LKHttpRequestLister does not
                    // read its second argument.
                    listener.onCompleted(ret_entity, getPassThrough());
                } catch (JSONException e1) {
                    listener.onError(new LKException(e1));
                } catch (IOException e1) {
                    listener.onError(new LKException(e1));
                }
            }
        };

        if(needProcessed()) {
            EventBus.getDefault().post(RequestEvent.LOADING_START);
        }

        HttpClientManager.getInstance().enqueue(request, getTag(), callback);
    }

    /**
     * With the default of false, no loading events are posted.
     */
    protected boolean needProcessed() {
        return false;
    }

    /**
     * When true, HttpResponse callbacks are posted through UiThreadHelper's handler; when false,
     * they run on whatever thread delivered the reply.
     */
    protected boolean runOnUiThread() {
        return true;
    }

    /**
     * Adapts the untyped JSON listener to HttpResponse. It calls the outer instance's isRspOK and
     * runOnUiThread, so a subclass override of either one changes this path.
     */
    public class LKHttpRequestLister<T> implements HttpRequestListener {
        public static final String RESPONSE_OK = "0";
        public static final String STATUS_KEY = "status";
        HttpResponse httpResponse;
        Gson gson;

        private Class<T> entityClass;

        public LKHttpRequestLister(HttpResponse response,
                Class<T> entity) {
            this.httpResponse = response;
            this.gson = new Gson();
            this.entityClass = entity;
        }

        @Override
        public void onCompleted(final JSONObject entity, Bundle rawRequest) {
            // Replies that isRspOK rejects are not parsed into the entity class; the raw JSON is
            // wrapped in an LKException instead.
            if (isRspOK(entity)) {
                // Parsing happens on the calling thread before any posting, so only the finished
                // object crosses to the UI thread.
                final Object resp = gson.fromJson(entity.toString(),
                        entityClass);
                if (runOnUiThread()) {
                    UiThreadHelper.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            httpResponse.onSuccess(resp);
                        }
                    });
                } else {
                    httpResponse.onSuccess(resp);
                }
            } else {
                if (runOnUiThread()) {
                    UiThreadHelper.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            httpResponse.onException(new LKException(entity));
                        }
                    });
                } else {
                    httpResponse.onException(new LKException(entity));
                }
            }
        }

        @Override
        public void onError(final LKException e) {
            if (runOnUiThread()) {
                UiThreadHelper.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        httpResponse.onException(e);
                    }
                });
            } else {
                httpResponse.onException(e);
            }
        }
    }

    /**
     * A refused request's reply (carried in the LKException) read as the reply class, so the screen can show its
     * status; null when no reply came.
     */
    public static <T> T errorReply(LKException exception, Class<T> type) {
        if (exception == null || exception.getJson() == null) {
            return null;
        }
        return new Gson().fromJson(exception.getJson().toString(), type);
    }

    /**
     * Returns true only when "status" is present and its string value equals "0". A missing key
     * throws JSONException, which is swallowed and yields false; {"status":"1"} also gives false.
     */
    public boolean isRspOK(JSONObject entity) {
        try {
            String status = entity.getString("status");
            if (RESPONSE_OK.equals(status)) {
                return true;
            }
        } catch (JSONException e) {
        }

        return false;
    }

    /**
     * Records a "page_success" event only for statuses other than "0" and "1", appending
     * crm_status when it is present and non-empty. For example, status "3" with crm_status "12"
     * gives label2 "312". Any exception in the block, including a missing status, falls back to
     * Requester.requestClickAgent with the URL and time.
     */
    public static void requestClickAgent(JSONObject entity, String url, long timeInterval) {
        try {
            String status = entity.getString("status");

            if (!RESPONSE_OK.equals(status) && !"1".equals(status)) {
                String crm_status = "";
                try {
                    crm_status = entity.getString("crm_status");
                } catch (Exception ex) {

                }
                if(!TextUtils.isEmpty(crm_status)) {
                    status += crm_status;
                }
                String key = status;
                StatisticsUtils.onEvent(MainApplication.getAppContext(), "page_success", "label", url,
                        "label2", key, timeInterval);
            }

        } catch (Exception e) {
            Requester.requestClickAgent(url, timeInterval);
        }
    }

    /**
     * Starts as an empty Bundle, so getPassThrough returns null only if setPassThrough was given
     * null.
     */
    private Bundle passThrough = new Bundle();

    public void setPassThrough(Bundle passThrough) {
        this.passThrough = passThrough;
    }

    public Bundle getPassThrough() {
        return this.passThrough;
    }

    public String getURL() {
        return mURL;
    }

    /**
     * Prefixes the path with the host chosen by environment(). For example, ENVIRONMENT_DC with
     * "/rw/user/bindingemail.html" yields AppConfig.DC_URL followed by that path; unknown values
     * use RIA_URL.
     */
    public void setURL(String url) {
        String fullUrl;
        switch (environment()) {
            case ENVIRONMENT_RIA:
                fullUrl = AppConfig.RIA_URL + url;
                break;
            case ENVIRONMENT_DC:
                fullUrl = AppConfig.DC_URL + url;
                break;
            default:
                fullUrl = AppConfig.RIA_URL + url;
                break;
        }
        mURL = fullUrl;
    }

    public String getRequestBody() {
        return mRequestBody;
    }

    public void setRequestBody(String requestBody) {
        this.mRequestBody = requestBody;
    }

    public String getRequestPrefix() {
        return mRequestPrefix;
    }

    public void setRequestPrefix(String mRequestPrefix) {
        this.mRequestPrefix = mRequestPrefix;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

}
