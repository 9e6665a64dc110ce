package com.zalsalin.gamecenter.model.entity;

/** Goods of the points mall. */
public class GoodsInfo {
	public String object_id;
	public String name;
	public String price;
	public String img_path;
	public String type;
}
