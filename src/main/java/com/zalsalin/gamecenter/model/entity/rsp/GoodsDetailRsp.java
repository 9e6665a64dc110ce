/*
 * Goods detail response with public string fields for status, name, times, price, exchange limit
 * and rule type, plus an image path list. toString joins them all into one line for logging.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import java.util.List;

/**
 * 物品详情接口的返回数据
 */
public class GoodsDetailRsp {
	public String status;     //	字符串	状态码	
	public List<String> imglist;
	public String name;            /** 物品名称*/
	public String introduction;    /** 活动描述*/
	public String start_time;      /** 开始时间*/
	public String end_time;        /** 结束时间*/
	public String use_introduction;/** 使用说明*/
	public String remark;          /** 备注*/
	public String price;           /** 所需乐卡*/
	public String is_exchange;     /** 限兑换次数提示*/
	public String type;            /** 活动规则字段*/
	/**
	 * Each string field is quoted, so a null value prints as 'null' in quotes. imglist uses the
	 * list's own toString and appears unquoted.
	 */
	@Override
	public String toString() {
		return "GoodsDetailRsp{" +
				"status='" + status + '\'' +
				", imglist=" + imglist +
				", name='" + name + '\'' +
				", introduction='" + introduction + '\'' +
				", start_time='" + start_time + '\'' +
				", end_time='" + end_time + '\'' +
				", use_introduction='" + use_introduction + '\'' +
				", remark='" + remark + '\'' +
				", price='" + price + '\'' +
				", is_exchange='" + is_exchange + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
