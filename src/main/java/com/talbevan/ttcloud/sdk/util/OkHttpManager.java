/*
 * Sets up the HTTP stack OkGo uses app-wide. It builds an OkHttpClient with timeouts and
 * interceptors, then hands it to OkGo with a guid and platform sent as common params.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.util.AndroidIdUtil;

import android.app.Application;

import com.talbevan.ttcloud.api.TtCloudManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpParams;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkHttpManager {
    public static final String KEY_DT = "dt";
    public static final String KEY_PLT = "android";
    public static final String KEY_GUID = "guid";
    public static final String KEY_UID = "uid";

    public static void initOkGo(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The Chuck interceptor is added on every build; the body-level logging interceptor is
        // added only when TtCloudManager.LOG is set.
        builder.addInterceptor(new ChuckInterceptor(application));
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("NET_INFO");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        if (TtCloudManager.LOG) {
            builder.addInterceptor(loggingInterceptor);
        }
        HttpParams httpParams = new HttpParams();
        // The device id and "plt"="android" are attached as common params on the requests OkGo
        // sends.
        httpParams.put(KEY_GUID, AndroidIdUtil.getUniquePsuedoID());
        httpParams.put("plt", "android");
        // init, client and common params are set in one chain on the OkGo singleton, so this must
        // run before requests are made through it.
        OkGo.getInstance().init(application).setOkHttpClient(builder.build()).addCommonParams(httpParams);
    }
}
