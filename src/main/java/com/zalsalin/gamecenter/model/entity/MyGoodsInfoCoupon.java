package com.zalsalin.gamecenter.model.entity;

/** A coupon, read from the JSON introduction of a type 5 MyGoodsInfo. */
public class MyGoodsInfoCoupon {
	private String name;
	private String vcode;
	private int price;
	private String introduction;
	private long startTime;
	private long endTime;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getVcode() { return vcode; }
	public void setVcode(String vcode) { this.vcode = vcode; }
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	public String getIntroduction() { return introduction; }
	public void setIntroduction(String introduction) { this.introduction = introduction; }
	public long getStartTime() { return startTime; }
	public void setStartTime(long startTime) { this.startTime = startTime; }
	public long getEndTime() { return endTime; }
	public void setEndTime(long endTime) { this.endTime = endTime; }
}
