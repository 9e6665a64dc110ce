package com.zalsalin.gamecenter.model.entity;

/** A game gift (activation code package) and, once received, its code. */
public class GiftInfo {

	private String gift_id;
	private String object_id;
	private String gift_name;
	private String introduction;
	private String use_introduction;
	private String valid_time;
	private String get_time;
	private String update_time;
	private String activation_code;
	private String source_url;
	private String lib_name;
	private String img_path;
	private String expired;
	private String v_status;
	private String surplus_num;
	private String total_num;

	public String getGift_id() { return gift_id; }
	public void setGift_id(String gift_id) { this.gift_id = gift_id; }
	public String getObject_id() { return object_id; }
	public void setObject_id(String object_id) { this.object_id = object_id; }
	public String getGift_name() { return gift_name; }
	public void setGift_name(String gift_name) { this.gift_name = gift_name; }
	public String getIntroduction() { return introduction; }
	public void setIntroduction(String introduction) { this.introduction = introduction; }
	public String getUse_introduction() { return use_introduction; }
	public void setUse_introduction(String use_introduction) { this.use_introduction = use_introduction; }
	public String getValid_time() { return valid_time; }
	public void setValid_time(String valid_time) { this.valid_time = valid_time; }
	public String getGet_time() { return get_time; }
	public void setGet_time(String get_time) { this.get_time = get_time; }
	public String getUpdate_time() { return update_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
	public String getActivation_code() { return activation_code; }
	public void setActivation_code(String activation_code) { this.activation_code = activation_code; }
	public String getSource_url() { return source_url; }
	public void setSource_url(String source_url) { this.source_url = source_url; }
	public String getLib_name() { return lib_name; }
	public void setLib_name(String lib_name) { this.lib_name = lib_name; }
	public String getImg_path() { return img_path; }
	public void setImg_path(String img_path) { this.img_path = img_path; }
	public String getExpired() { return expired; }
	public void setExpired(String expired) { this.expired = expired; }
	public String getV_status() { return v_status; }
	public void setV_status(String v_status) { this.v_status = v_status; }
	public String getSurplus_num() { return surplus_num; }
	public void setSurplus_num(String surplus_num) { this.surplus_num = surplus_num; }
	public String getTotal_num() { return total_num; }
	public void setTotal_num(String total_num) { this.total_num = total_num; }
}
