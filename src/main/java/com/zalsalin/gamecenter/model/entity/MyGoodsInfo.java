package com.zalsalin.gamecenter.model.entity;

/** Goods the user has won or exchanged. type: 1 lottery, 2 exchange, 3 sign-in, 5 coupon. */
public class MyGoodsInfo {
	public String type;
	public String name;
	public String get_time;
	public String introduction;
	public String service_tel;
	public String img_path;
	public long sysTime;
}
