/*
 * Prize list response holding status and message, card and cost counts, draw chances, intro text
 * and prizes. lk_score and use_score are strings, so they must be parsed before any arithmetic.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.PrizeInfo;

import java.util.List;

/**
 * 获取奖品列表接口的返回数据
 * 其中	draw_num	字符串	还剩抽奖机会	抽奖机会，仅用于显示
 */
public class PrizeInfoListRsp {
	public int status;
	public String message;// 状态码描述
	public String lk_score;// 乐卡数量
	public String use_score;// 消费多少积分抽一次奖
	public String draw_num;
	public String intro;
	public List<PrizeInfo> items;

	/**
	 * Quotes every string field, while status and items are printed raw.
	 */
	@Override
	public String toString() {
		return "PrizeInfoListRsp{" +
				"status=" + status +
				", message='" + message + '\'' +
				", lk_score='" + lk_score + '\'' +
				", use_score='" + use_score + '\'' +
				", draw_num='" + draw_num + '\'' +
				", intro='" + intro + '\'' +
				", items=" + items +
				'}';
	}
}
