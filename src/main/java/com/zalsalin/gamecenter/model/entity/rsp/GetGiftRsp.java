/*
 * Gift claim response with thirteen private fields behind getters and setters. parse2GiftInfo
 * turns a response into the GiftInfo form used for saving. Apart from status, which is an int,
 * every field is a String, flags included. Callers read status to judge the reply, then convert
 * the gift data.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GiftInfo;

public class GetGiftRsp {
	/** 领取时间*/
	private String get_time;
	/** 礼包标题 */
	private String gift_name;
	/** 有效期 */
	private String valid_time;
	/** 礼包称谓 */
	private String introduction;
	/** 礼包内容 */
	private String use_introduction;
	/** 礼包图片 */
	private String source_url;
	/** 游戏包名 */
	private String lib_name;
	/** 游戏id */
	private String object_id;
	/** 状态码*/
	private int status;
	/**礼包激活码*/
	private String activation_code;
	/**礼包Id*/
	private String gift_id;
	/**礼包序列号，为1说明已经有了*/
	private String v_status;
	/** 1:过期 0:没过期*/
	private String expired;
	
	/** 将获取到的礼包数据 解析成保存的数据*/
	public GiftInfo parse2GiftInfo(GetGiftRsp getgiftInfo){
		// Reads from the argument, not from this object, so any instance can convert any response.
		// A null argument throws NullPointerException on the first getter call.
		GiftInfo info = new GiftInfo();
		// Twelve fields are copied across; status is the one field not carried over into GiftInfo.
		info.setActivation_code(getgiftInfo.getActivation_code());
		info.setGet_time(getgiftInfo.getGet_time());
		info.setGift_name(getgiftInfo.getGift_name());
		info.setValid_time(getgiftInfo.getValid_time());
		info.setIntroduction(getgiftInfo.getIntroduction());
		info.setUse_introduction(getgiftInfo.getUse_introduction());
		info.setSource_url(getgiftInfo.getSource_url());
		info.setLib_name(getgiftInfo.getLib_name());
		info.setObject_id(getgiftInfo.getObject_id());
		info.setExpired(getgiftInfo.getExpired());
		info.setGift_id(getgiftInfo.getGift_id());
		info.setV_status(getgiftInfo.getV_status());
		return info;
	}

	public String getGet_time() {
		return get_time;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getUse_introduction() {
		return use_introduction;
	}

	public void setUse_introduction(String use_introduction) {
		this.use_introduction = use_introduction;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getLib_name() {
		return lib_name;
	}

	public void setLib_name(String lib_name) {
		this.lib_name = lib_name;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	/**
	 * The only numeric field; the v_status and expired flags are held as strings instead.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getActivation_code() {
		return activation_code;
	}

	public void setActivation_code(String activation_code) {
		this.activation_code = activation_code;
	}

	public String getGift_id() {
		return gift_id;
	}

	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}

	public String getV_status() {
		return v_status;
	}

	public void setV_status(String v_status) {
		this.v_status = v_status;
	}

	/**
	 * expired holds the string form of 1 or 0, so a check must compare strings such as "1", not
	 * ints.
	 */
	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

}
