/*
 * Carries a user name plus card type, id, number and password as public fields, all set together
 * by the constructor.
 */
package com.zalsalin.railwifi.moviepay.bean;

public class PayAttach {

	public String username; //用户名
	public String card_type; //卡类型
	public String card_id;
	public String card_num; //卡号
	public String card_password; //密码
	
	public PayAttach(String username,String card_type,String card_id,String card_num,String card_password){
		this.username = username;
		this.card_type = card_type;
		this.card_id = card_id;
		this.card_num = card_num;
		this.card_password = card_password;
	}
}
