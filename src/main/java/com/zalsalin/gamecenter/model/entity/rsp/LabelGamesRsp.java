/*
 * Label game list response whose status and next-page flag are both strings.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.ArrayList;

public class LabelGamesRsp {
	public String status;
	public String isNextPage; /** 0:无 1:有下一页*/
	public ArrayList<GameInfo> list;
	/**
	 * A null list prints as an empty string rather than null.
	 */
	@Override
	public String toString() {
		return "LabelGamesRsp{" +
				"status='" + status + '\'' +
				", isNextPage='" + isNextPage + '\'' +
				", list=" + (list!=null? list.toString() :"")+
				'}';
	}
}
