/*
 * Gift list page response: an int status, the gift list, an int next-page flag, and a list of
 * installed games with their gifts.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.model.entity.InstalledGameGiftInfo;

import java.util.List;

public class GiftInfoListRsp {
	private int status;
	private List<GiftInfo> list;
	private int isNextPage;/** 是否有下页   1:有下一页*/
	/**
	 * Documented as filled only when isNextPage is 0, so on pages that have a successor this list
	 * may be null.
	 */
	private List<InstalledGameGiftInfo> installedlist;/** 已安装的游戏列表  (isNextPage==0 时填充)*/

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setList(List<GiftInfo> list) {
		this.list = list;
	}

	public int getStatus() {
		return status;
	}

	public List<GiftInfo> getList() {
		return list;
	}

	public void setIsNextPage(int isNextPage) {
		this.isNextPage = isNextPage;
	}

	public void setInstalledlist(List<InstalledGameGiftInfo> installedlist) {
		this.installedlist = installedlist;
	}

	public int getIsNextPage() {
		return isNextPage;
	}

	public List<InstalledGameGiftInfo> getInstalledlist() {
		return installedlist;
	}
	
}
