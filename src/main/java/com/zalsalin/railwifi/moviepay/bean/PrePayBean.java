/*
 * Holds the string parameters of a prepay request and flattens them into a signed map with sorted
 * keys. toMap reads every declared field by reflection and skips null or empty ones. It
 * RSA-encrypts the seven personal fields and copies the rest unchanged. It then computes sign over
 * that map with HttpSignUtils, adds it under "sign" and also stores it in the field. Because the
 * map is a TreeMap, keys come out in ascending String order whatever order reflection returns them
 * in.
 */
package com.zalsalin.railwifi.moviepay.bean;

import android.text.TextUtils;

import com.zalsalin.railwifi.utils.HttpSignUtils;
import com.zalsalin.railwifi.utils.RsaUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class PrePayBean {

	private String type; // 支付方式：1(支付宝),6(LK币),9(LK积分)
	private String totalFee; // 所有参与支付的金额折合成人民币总数
	private String body; // 描述
	/**
	 * Gson JSON set by PayBeanCreator, carrying the encrypted movie id.
	 */
	private String attach;
	private String lkb;// 使用LK币金额
	private String score; // 使用LK积分
	private String cardNo; // 卡号
	private String cardPwd; // 卡密码
	private String payCardTypeId; // 卡类型
	private String phone; // 充值卡用户手机号
	private String name; // 充值卡姓名
	private String cardId; // 充值卡用户身份证号
	private String productCode; // 渠道商id
	private String lkPhone; // LK用户帐号

	/**
	 * Each toMap call overwrites this. A value set beforehand is put into the map by the field
	 * loop, so it becomes part of the input that is signed.
	 */
	private String sign; // 签名
	private String rsaVersion; // 版本
	private String cardMoney; // 充值卡使用人民币
	private String payMoney; // 支付宝支付金额

	private String channel; // 支付渠道
	private String sdkVersion; // sdk版本号
	private String lkUid; // LK用户id
	

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getLkb() {
		return lkb;
	}

	public void setLkb(String lkb) {
		this.lkb = lkb;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public String getPayCardTypeId() {
		return payCardTypeId;
	}

	public void setPayCardTypeId(String payCardTypeId) {
		this.payCardTypeId = payCardTypeId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getLkPhone() {
		return lkPhone;
	}

	public void setLkPhone(String lkPhone) {
		this.lkPhone = lkPhone;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getRsaVersion() {
		return rsaVersion;
	}

	public void setRsaVersion(String rsaVersion) {
		this.rsaVersion = rsaVersion;
	}

	public String getCardMoney() {
		return cardMoney;
	}

	public void setCardMoney(String cardMoney) {
		this.cardMoney = cardMoney;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getLkUid() {
		return lkUid;
	}

	public void setLkUid(String lkUid) {
		this.lkUid = lkUid;
	}

	@Override
	public String toString() {
		// Shows the raw field values, before any of the encryption that toMap applies.
		return "PrePayBean [type=" + type + ", totalFee=" + totalFee + ", body="
				+ body + ", attach=" + attach + ", lkb=" + lkb
				+ ", score=" + score + ", cardNo=" + cardNo + ", cardPwd="
				+ cardPwd + ", payCardTypeId=" + payCardTypeId + ", phone="
				+ phone + ", name=" + name + ", cardId=" + cardId
				+ ", productCode=" + productCode + ", lkPhone=" + lkPhone
				+ ", lkUid =" + lkUid + ", sign=" + sign + ", rsaVersion="
				+ rsaVersion + ", cardMoney=" + cardMoney + ", payMoney="
				+ payMoney + ", channel=" + channel + ", sdkVersion="
				+ sdkVersion + "]";
	}
	
	public TreeMap<String, String> toMap(){

		TreeMap<String, String> map = new TreeMap<String, String>();
		// 这些字段需要RSA加密后再放入
		List<String> list = Arrays.asList("cardNo", "cardPwd", "phone", "name", "cardId", "lkPhone", "lkUid");
		
		// getDeclaredFields returns only this class's own fields. A non-String field would make
		// the cast below throw, and the catch would then just skip that field.
		Field[] field = this.getClass().getDeclaredFields();
		
		for(int i=0; i<field.length; i++){
			try {
				String fieldName = field[i].getName();
				String fieldVal = (String) field[i].get(this);
				// Null and empty values are dropped, so with cardNo unset the map has no cardNo
				// key at all.
				if(!TextUtils.isEmpty(fieldVal)){
					if(list.contains(fieldName)){
						map.put(fieldName, getRsaString(fieldVal));
					}else{
						map.put(fieldName, fieldVal);
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			
			// Signs the map as built so far, before "sign" is added. If signing throws, the map
			// comes back without a sign key and the field keeps its old value.
			sign = HttpSignUtils.getSign(map, RsaUtils.getPublicKey());
			map.put("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * Uses the same public key that signs the map and encrypts the movie id.
	 */
	private String getRsaString(String str){
		return RsaUtils.encrypt(str, RsaUtils.getPublicKey());
	}
	
}
