/*
 * Loads landmark data for a given level from a host that may be configured through the URLBean of
 * LKMap, and reports it to a single registered LandMarkerCallback. The constructor settles the
 * host and path once. Each request adds its Call to the calls list, and the Retrofit callbacks
 * remove it again when it finishes. clearCall cancels whatever is still tracked and drops the
 * list, after which new requests still run but are no longer tracked.
 */
package com.se.business.net;

import android.content.Context;
import android.text.TextUtils;

import ai.talbevan.data.util.Urls;

import com.se.business.config.MapConfig;
import com.se.business.manager.MapChannelManeger;
import com.se.business.model.GlobalResponseLandMarkBean;
import com.se.business.model.LandMarkBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.http.ApiRequest;
import com.se.semapsdk.http.HttpRequestUtil;
import com.se.semapsdk.model.URLBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LandMarkerQuery {

	private static final String TAG = LandMarkerQuery.class.getSimpleName();
	private ApiRequest poiRequest;
	private List<Call<GlobalResponseLandMarkBean>> calls;
	private String url;

	private LandMarkerCallback landMarkerCallback;


	public void addLandMarkerListener(LandMarkerCallback   landMarkerCallback) {
		this.landMarkerCallback = landMarkerCallback;
	}

	/**
	 * The host comes from getLmUrl_host and the path from getLmUrl_other, falling back to the
	 * Urls.local default host or MapUrls.getlandMarkerUrl when either is null. A configured path
	 * has its LUOKUANGOS token replaced by the os key, so a key of RAIL puts RAIL where the token
	 * was.
	 */
	public LandMarkerQuery(Context context) {
		URLBean urlBean = LKMap.getInstance(context).getLkUrl();
		String host;
		if (urlBean == null) {
			host = Urls.local("https://map-api.example/");
		} else {
			host = urlBean.getLmUrl_host();
			url = urlBean.getLmUrl_other();
		}
		if (host == null) {
			host = Urls.local("https://map-api.example/");
		}
		if (url == null) {
			url = MapUrls.getlandMarkerUrl();
		}else{
			String osKey = MapConfig.getInstance().getOsKey();
			if (!TextUtils.isEmpty(osKey)) {
				url = url.replace("LUOKUANGOS", osKey);
			}
		}

		// Retrofit rejects a base URL without a trailing slash, so one is appended when missing.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(host.endsWith("/") ? host : host + "/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(HttpRequestUtil.getOkHttpClient())
				.build();
		poiRequest = retrofit.create(ApiRequest.class);
		calls = new ArrayList<>();
	}

	/**
	 * 请求地标数据
	 *
	 */
	public void request(String level,final boolean isUpdata) {
		HashMap<String, String> map = new HashMap<>();
		map = MapChannelManeger.getInstance().getGlobalRequestParams();
		map.put("level", level);
		// channel_id is added only when a map style is selected; otherwise the request carries
		// just the global parameters and level.
		if(MapChannelManeger.getInstance().getSelectedMapStyleDataBean()!=null&&MapChannelManeger.getInstance().getGlobalRequestParams()!=null){
			map.put("channel_id",MapChannelManeger.getInstance().getSelectedMapStyleDataBean().channel_id);
		}
		Call<GlobalResponseLandMarkBean> call = poiRequest.getLandMarker(url, map);
		if(calls != null) {
			calls.add(call);
		}
		// isUpdata is echoed back unchanged. A failed call reports null, while a successful
		// response with no body reports nothing at all.
		call.enqueue(new Callback<GlobalResponseLandMarkBean>() {
			@Override
			public void onResponse(Call<GlobalResponseLandMarkBean> call, Response<GlobalResponseLandMarkBean> response) {
				clearItem(call);
				if (response.body() != null&&landMarkerCallback!=null) {
					landMarkerCallback.response(response.body().data, isUpdata);
				}
			}

			@Override
			public void onFailure(Call<GlobalResponseLandMarkBean> call, Throwable t) {
				clearItem(call);
				if(landMarkerCallback!=null){
					landMarkerCallback.response(null, isUpdata);
				}
			}
		});
	}

	/**
	 * 移除当前请求接口
	 *
	 * @param call
	 */
	private void clearItem(Call<GlobalResponseLandMarkBean> call) {
		if(calls != null && call != null && calls.contains(call)) {
			calls.remove(call);
		}
	}

	/**
	 * 取消并清除所有请求
	 */
	public void clearCall() {
		if(calls != null) {
			for(int i=0; i<calls.size(); i++) {
				Call<GlobalResponseLandMarkBean> call = calls.get(i);
				if(call != null && call.isExecuted()) {
					call.cancel();
				}
			}
			calls.clear();
			calls = null;
		}
	}

	/**
	 * 地标数据回调
	 */
	public interface LandMarkerCallback{
		void response(LandMarkBean landMarkBean, boolean isUpdata);
	}
}
