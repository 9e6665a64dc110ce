/*
 * Handles a channel-list reply by splitting it into off-train and on-train module lists and
 * syncing each with NewHomePageFragment. It copies the optional temp config flags into AppConfig
 * and caches both lists as JSON in the "init_modules" preferences. It then broadcasts the reply on
 * the default EventBus.
 */
package com.zalsalin.railwifi.network.response;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.PreferenceUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 频道列表
 */
public class ChannelListResponseImpl implements HttpResponse<GsonResponseObject.ChannelListResp>{

	/**
	 * Failures are ignored: no cache is rewritten and no event is posted.
	 */
	@Override
	public void onException(LKException exception) {
		
	}


	@Override
	public void onSuccess(GsonResponseObject.ChannelListResp resp) {


		// Both lists start empty, so a missing list in the reply is cached as an empty JSON array
		// and overwrites the earlier value.
		ArrayList ontrainModules = new ArrayList<>();
		ArrayList offtrainModules = new ArrayList<>();
		
		if(resp.list != null){
			Collections.addAll(offtrainModules,resp.list);
			NewHomePageFragment.syncChannelStates(offtrainModules,false);
		}
		
		if(resp.trainlist != null){
			Collections.addAll(ontrainModules,resp.trainlist);
			// The boolean tells syncChannelStates which list it gets: false for the off-train
			// list, true for the on-train one.
			NewHomePageFragment.syncChannelStates(ontrainModules,true);
		}
		
		if(resp.tempconfigBean != null){
			// Chained assignment gives each short field and its longer alias the same value; with
			// no tempconfigBean, AppConfig keeps its previous values.
			AppConfig.ds = AppConfig.dashangSwitch = AppConfig.dashangEnabled = resp.tempconfigBean.ds;
			AppConfig.qn = AppConfig.couponSwitch = resp.tempconfigBean.qn;
			AppConfig.qnIcon = AppConfig.couponImageUrl = resp.tempconfigBean.qnIcon;
			AppConfig.qnSrc = AppConfig.couponUrl = resp.tempconfigBean.qnSrc;
			AppLogger2.log("ChannelListResponseImpl","Global.ds=" + AppConfig.ds);
			AppLogger2.log("ChannelListResponseImpl","Global.qn=" + AppConfig.qn);
			AppLogger2.log("ChannelListResponseImpl","Global.qnIcon=" + AppConfig.qnIcon);
			AppLogger2.log("ChannelListResponseImpl","Global.qnSrc=" + AppConfig.qnSrc);
		
		}
		
		PreferenceUtils.saveString("ontrainlist", new Gson().toJson(ontrainModules), "init_modules",MainApplication.getAppContext());
		PreferenceUtils.saveString("offtrainlist", new Gson().toJson(offtrainModules), "init_modules",MainApplication.getAppContext());
		// Posted last, so subscribers see the reply only after AppConfig and the cached lists are
		// updated.
		EventBus.getDefault().post(resp);
	}
}
