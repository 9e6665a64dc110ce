/*
 * Queries POI content for up to twenty visible map areas in one batched request and passes the
 * response to a registered PoiCallback. pieceRequest turns the areas into PoiRequestBean entries
 * and adds user, channel, time stamp, location and optional rail route fields. request then
 * cancels any earlier call before sending, so only the newest batch stays in flight. Responses are
 * checked against the channel selected in MapChannelManeger and the dt stamp sent with the batch,
 * and mismatches are dropped silently.
 */
package com.se.business.net;

import android.text.TextUtils;

import com.se.LKMapSDKApp;
import com.se.business.config.MapConfig;
import com.se.business.manager.MapChannelManeger;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.PoiRequestBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.model.RailPointsBean;
import com.se.business.utils.RetrofitUtils;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.http.ApiRequest;
import com.se.semapsdk.model.MapAreaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查询POI信息
 */
public class PoiQuery {

	private static final String TAG = PoiQuery.class.getSimpleName();
	private ApiRequest poiRequest;
	private List<Call<PoiResponseBean>> calls;

	private PoiCallback poiCallback;


	public void addPoiListener(PoiCallback poiCallback) {
		this.poiCallback = poiCallback;
	}


	public PoiQuery() {
		poiRequest = RetrofitUtils.buildRetrofit().create(ApiRequest.class);
		calls = new ArrayList<>();
	}

	/**
	 * 搜索POI数据
	 *
	 * @param mapAreaBeans 数据封装
	 */
	public void pieceRequest(List<MapAreaBean> mapAreaBeans,RailPointsBean pointsBean,int along_nums,String session_id,double lat,double lon) {
		// When POI content is off in MapConfig nothing is sent and no callback fires; otherwise
		// the selected channel id is captured in mChannelId before delegating.
		if (!MapConfig.getInstance().isPoiContent()) {
			return;
		}

		setChannelId();
		pieceRequest(mapAreaBeans, mChannelId, pointsBean,along_nums,session_id,lat,lon);
	}

	/**
	 * 搜索POI数据
	 *
	 * @param mapAreaBeans 数据封装
	 */
	public void pieceRequest(List<MapAreaBean> mapAreaBeans, String channelId,RailPointsBean pointsBean,int along_nums,String session_id,double lat,double lon) {
		//如果有配置并不是主显式样返回
		if (MapChannelManeger.getInstance().getSelectedMapStyleDataBean() != null) {
			// With a style selected, a channel id that is empty or differs from the selected one
			// ends the request here.
			if (!isEqualsOldChannelId(channelId)) {
				return;
			}
		}

		//没有不进行请求，直接通知
		if (mapAreaBeans == null || mapAreaBeans.size() == 0) {
			if(mObtainCacheContentCallback != null) {
				mObtainCacheContentCallback.doObtainCacheContent();
			}
			return;
		}
		HashMap<String, Object> hashmap = new HashMap<>();
		List<PoiRequestBean> querys = new ArrayList<>();

		// Only the first 20 areas are sent, so with 25 areas indexes 20 to 24 are skipped. Each
		// entry asks for page 1 with 30 results.
		for (int i = 0; i < mapAreaBeans.size(); i++) {
			if (i < 20) {
				MapAreaBean mapAreaBean = mapAreaBeans.get(i);
				String reqId = mapAreaBean.getReq_id();
				LatLng bLatLng = mapAreaBean.getWestNorth();
				LatLng tLatLng = mapAreaBean.getEastSouth();
				PoiRequestBean mPoiRequestBean = new PoiRequestBean();
				mPoiRequestBean.setReq_id(reqId);
				mPoiRequestBean.setPn(1);
				mPoiRequestBean.setPl(30);//每幅图后台返回poi数量
				// y1 comes from the east-south corner and y2 from the west-north corner, while x1
				// always gets the smaller longitude: corners at 116.5 and 116.3 give x1 116.3 and
				// x2 116.5.
				mPoiRequestBean.setY1(tLatLng.getLatitude());
				mPoiRequestBean.setY2(bLatLng.getLatitude());
				if (bLatLng.getLongitude() > tLatLng.getLongitude()) {
					mPoiRequestBean.setX1(tLatLng.getLongitude());
					mPoiRequestBean.setX2(bLatLng.getLongitude());
				} else {
					mPoiRequestBean.setX2(tLatLng.getLongitude());
					mPoiRequestBean.setX1(bLatLng.getLongitude());
				}
				querys.add(mPoiRequestBean);
			}
		}

		hashmap.put("querys", querys);
		hashmap.put("uid", LKMap.getInstance(LKMapSDKApp.getContext()).getUID());
		hashmap.put("channel_id", channelId == null ? "" : channelId);
		String all_enable = getSelectedChannelAllEnable();
		if(!TextUtils.isEmpty(all_enable)) {
			hashmap.put("all_enable", all_enable);
		}
		// The send time is stored as dt and later compared with the dt of the first returned
		// entry, so a late reply to an older batch is not shown.
		String dt = String.valueOf(System.currentTimeMillis());
		hashmap.put("dt", dt);
		// Route fields are attached only for the RAIL os key with a points bean, a positive
		// along_nums and a non-empty session_id.
		if ("RAIL".equals(MapConfig.getInstance().getOsKey())&&pointsBean!=null&&along_nums>0&&!TextUtils.isEmpty(session_id)) {
			hashmap.put("along_nums", along_nums);
			hashmap.put("session_id", session_id);
			hashmap.put("points", pointsBean.getPoints());
		}
		hashmap.put("ver", "4.6.4");
		HashMap<String, Object> locMap = new HashMap<>();
		locMap.put("lng", lon);
		locMap.put("lat", lat);
		hashmap.put("location", locMap);
		request(hashmap, channelId, dt);

	}

	/**
	 * Cancelling every tracked call first means a new batch replaces any request still pending.
	 */
	private void request(final HashMap<String, Object> map, final String channelId, final String dt) {
		cancelAllCall();
		Call<PoiResponseBean> call = poiRequest.getPoiContent1(MapUrls.getPoiContentUrl(), map);
		if(calls != null) {
			calls.add(call);
		}
		call.enqueue(new Callback<PoiResponseBean>() {
			@Override
			public void onResponse(Call<PoiResponseBean> call, Response<PoiResponseBean> response) {
				//如果有配置并不是主显式样返回
				if (MapChannelManeger.getInstance().getSelectedMapStyleDataBean() != null) {
					// Checked again on arrival because the selected style may have changed while
					// the call was pending.
					if (!isEqualsOldChannelId(channelId)) {
						return;
					}
				}

				// 返回数据为空
				if (response == null || response.body() == null) {
					if(poiCallback != null) {
						poiCallback.showPoiContent(null);
					}
					return;
				}

				// A reply whose first entry carries a dt other than the one sent is dropped
				// without calling back.
				List<PoiResponseBean.DataBean> datas = response.body().getData();
                // 数据错乱不进行展示
                if (datas != null && datas.size() > 0 && datas.get(0).getDt() != null && !datas.get(0).getDt().equals(dt)) {
                    return;
                }

				clearItem(call);
				if(poiCallback != null) {
					poiCallback.showPoiContent(response.body());
				}
			}

			@Override
			public void onFailure(Call<PoiResponseBean> call, Throwable t) {
				clearItem(call);
				if(poiCallback != null) {
					poiCallback.showPoiContent(null);
				}
			}
		});
	}


	/**
	 * True only when both the given id and the selected channel id are non-empty and equal; a null
	 * or empty id yields false.
	 */
	private boolean isEqualsOldChannelId(String channelId) {
		if (!com.se.core.utils.TextUtils.isEmpty(channelId)) {
			if (!com.se.core.utils.TextUtils.isEmpty(getSelectedChannelId()) && channelId.equals(getSelectedChannelId())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 移除当前请求接口
	 *
	 * @param call
	 */
	private void clearItem(Call<PoiResponseBean> call) {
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
				Call<PoiResponseBean> call = calls.get(i);
				if(call != null && call.isExecuted()) {
					call.cancel();
				}
			}
			calls.clear();
			calls = null;
		}
		poiRequest = null;
	}

	/**
	 * Unlike clearCall, this keeps the list and poiRequest, so the instance can send again
	 * afterwards.
	 */
	public void cancelAllCall() {
		if(calls != null) {
			for(int i=0; i<calls.size(); i++) {
				Call<PoiResponseBean> call = calls.get(i);
				if(call != null && call.isExecuted()) {
					call.cancel();
				}
			}
			calls.clear();
		}
	}

	/**
	 * 搜索POI监听
	 */
	public interface PoiCallback{
		void showPoiContent(PoiResponseBean poiResponseBean);

	}
	
	private ObtainCacheContentCallback mObtainCacheContentCallback;

	public void addObtainCacheContentCallback(
			ObtainCacheContentCallback mObtainCacheContentCallback) {
		this.mObtainCacheContentCallback = mObtainCacheContentCallback;
	}
	
	public interface ObtainCacheContentCallback{
		public void doObtainCacheContent();
	}
	

	/**
	 * Holds the channel id captured by setChannelId and passed on by the first pieceRequest
	 * overload.
	 */
	private String mChannelId;
	public void setChannelId() {
		mChannelId = getSelectedChannelId();
	}
	public String getSelectedChannelId() {
		LKMapStyleDataBean mapStyleDataBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
		if (mapStyleDataBean == null) {
			return null;
		}
		return mapStyleDataBean.channel_id;
	}

	public String getSelectedChannelAllEnable() {
		LKMapStyleDataBean mapStyleDataBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
		if (mapStyleDataBean == null) {
			return null;
		}
		return mapStyleDataBean.all_enable;
	}
}
