/*
 * Builds the PrePayBean for a movie purchase under one of three payment types: "1" puts the whole
 * fee on payMoney, "6" on lkb and "9" on score, each leaving the other two at "0". Every builder
 * RSA-encrypts the movie id, wraps it in MoviePayAttach and stores it as Gson JSON in attach. It
 * then fills the user fields through setLkInfo and sets the fixed product code, RSA version, SDK
 * version and channel. The returned bean can then be flattened and signed by PrePayBean.toMap.
 */
package com.zalsalin.railwifi.moviepay.bean;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.moviepay.MoviePayAttach;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.RsaUtils;
import com.zalsalin.railwifi.utils.SharedPreferencesUtils;
import com.zalsalin.railwifi.utils.UserLoginManager;
import com.google.gson.Gson;

public class PayBeanCreator {
	
	/**
	 * Whole fee paid in money: totalFee "12.00" gives payMoney "12.00", with lkb, score and
	 * cardMoney all "0".
	 */
	public static PrePayBean createAlipayBean(String totalFee, String body, String movieid){
		PrePayBean bean = new PrePayBean();
		bean.setType("1");
		bean.setTotalFee(totalFee);
		bean.setPayMoney(totalFee);
		bean.setBody(body);
		
		//加密电影id
		String pwd = RsaUtils.encrypt(movieid, RsaUtils.getPublicKey());
		MoviePayAttach attach = new MoviePayAttach(pwd);
		Gson gson = new Gson();
		// Gson writes the public field under its own name, so attach becomes {"movieid": encrypted
		// id}.
		bean.setAttach(gson.toJson(attach));
		bean.setLkb("0");
		bean.setScore("0");
		bean.setCardMoney("0");
		bean.setProductCode("af7n8k1c1qzgx4ax");
		//获取登录的用户信息
		setLkInfo(bean);
		
		bean.setRsaVersion("1");
		bean.setSdkVersion(MainApplication.getSdkVersion());
		bean.setChannel("0");
		return bean;
	}
	
	/**
	 * Whole fee charged to lkb; payMoney and score stay "0".
	 */
	public static PrePayBean createLkCoinBean(String totalFee, String body, String movieid){
		PrePayBean bean = new PrePayBean();
		bean.setType("6");
		bean.setTotalFee(totalFee);
		bean.setPayMoney("0");
		bean.setBody(body);
		
		//加密电影id
		String pwd = RsaUtils.encrypt(movieid, RsaUtils.getPublicKey());
		MoviePayAttach attach = new MoviePayAttach(pwd);
		Gson gson = new Gson();
		bean.setAttach(gson.toJson(attach));
		
		bean.setLkb(totalFee);
		bean.setScore("0");
		bean.setCardMoney("0");
		bean.setProductCode("af7n8k1c1qzgx4ax");
		//获取登录的用户信息
		setLkInfo(bean);
		
		bean.setRsaVersion("1");
		bean.setSdkVersion(MainApplication.getSdkVersion());
		bean.setChannel("0");
		return bean;
	}
	
	/**
	 * Whole fee charged to score: totalFee "30" gives score "30", with lkb and payMoney "0".
	 */
	public static PrePayBean createLkScoreBean(String totalFee, String body, String movieid){
		PrePayBean bean = new PrePayBean();
		bean.setType("9");
		bean.setTotalFee(totalFee);
		bean.setPayMoney("0");
		bean.setBody(body);
		
		//加密电影id
		String pwd = RsaUtils.encrypt(movieid, RsaUtils.getPublicKey());
		MoviePayAttach attach = new MoviePayAttach(pwd);
		Gson gson = new Gson();
		bean.setAttach(gson.toJson(attach));
		bean.setLkb("0");
		bean.setScore(totalFee);
		bean.setCardMoney("0");
		bean.setProductCode("af7n8k1c1qzgx4ax");
		//获取登录的用户信息
		setLkInfo(bean);
		
		bean.setRsaVersion("1");
		bean.setSdkVersion(MainApplication.getSdkVersion());
		bean.setChannel("0");
		return bean;
	}
	
	/**
	 * Fills lkUid from the logged-in Passenger, or else from the stored default account id;
	 * lkPhone is set only in the first case.
	 */
	public static void setLkInfo(PrePayBean bean){
		Passenger p = Requester.getUserInfo();
		// Only state 1 copies both the account and the user id from the passenger.
		if(UserLoginManager.getInstance().getUserLoginState(p) == 1) {
			bean.setLkPhone(p.getLk_account());
			bean.setLkUid(p.getUser_id());
		} else {
			// With no stored id the value is empty, so toMap leaves lkUid out of the request.
			bean.setLkUid(SharedPreferencesUtils.getString("share_default_account_userid", "", "share_default_account_file", MainApplication.getAppContext()));
		}
	}
	
}
