/*
 * My-goods response with an int status and an item list. toString prints both fields, showing a
 * null list as null.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.MyGoodsInfo;

import java.util.List;

/**
 * 我的物品列表接口的返回数据
 */
public class MyGoodsInfoListRsp {
  public int status;
  public List<MyGoodsInfo> list;/** 兑换码为空 则表示物品已快递*/
	@Override
	public String toString() {
		return "MyGoodsInfoListRsp{" +
				"status=" + status +
				", list=" + list +
				'}';
	}
}
