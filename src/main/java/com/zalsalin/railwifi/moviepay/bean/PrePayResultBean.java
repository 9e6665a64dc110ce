package com.zalsalin.railwifi.moviepay.bean;

/** Reply of the order request (/rw/v2/order/pay.html): status 0 pay now, 1 already paid. */
public class PrePayResultBean {

	private String status;
	private String result_code;
	private String msg;
	private String order_no;
	private String notify_url;
	private String game_order_no;
	private String lkb;
	private String score;
	private String m_id;
	private String prepay_id;
	private String amount;
	private String tradeTime;
	private String sign;
	private String type;

	public String getStatus() {
		return status;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getGame_order_no() {
		return game_order_no;
	}

	public String getLkb() {
		return lkb;
	}

	public String getScore() {
		return score;
	}

	public String getM_id() {
		return m_id;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public String getAmount() {
		return amount;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getSign() {
		return sign;
	}

	public String getType() {
		return type;
	}
}
