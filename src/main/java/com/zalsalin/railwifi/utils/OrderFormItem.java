package com.zalsalin.railwifi.utils;

/**
 * 订单内部数据类
 * 
 *
 */
public class OrderFormItem {
	/* 定购单编号 */
	public String orderId;
	/* 定购单名称 */
	public String productName;
	/* 数量 不含列车费用*/
	public String quantity;
	public String createTime; // 商品创建时间
	/**
	 * Price and status stay as raw strings; nothing here parses them.
	 */
	public String price;
	public String status;
}
