/*
 * My-gift list response holding an int status and the GiftInfo list.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GiftInfo;

import java.util.List;

/**
 * 我的礼包列表接口的返回数据
 */
public class MyGiftListRsp {
	public int status;
	public List<GiftInfo> list;
}
