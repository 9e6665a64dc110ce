/*
 * Response data for the activity list call: status and message, two intro texts, the remaining
 * draw count kept as a display string, a prize list and a game list.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.PrizeInfo;

import java.util.List;

/**
 * 获取活动列表接口的返回数据
 * 其中	draw_num	字符串	还剩抽奖机会	抽奖机会，仅用于显示
 */
public class ActivePrizeInfoListRsp {
	public int status;
	public String message;
	public String intro;
	public String head_intro;// 本游戏没有奖品显示这个
	public String draw_num;
	public List<PrizeInfo> items;
	public List<GameInfo> games;
	/**
	 * String fields are wrapped in single quotes, while status and both lists are printed raw, so
	 * a null list shows as null.
	 */
	@Override
	public String toString() {
		return "ActivePrizeInfoListRsp{" +
				"status=" + status +
				", message='" + message + '\'' +
				", intro='" + intro + '\'' +
				", head_intro='" + head_intro + '\'' +
				", draw_num='" + draw_num + '\'' +
				", items=" + items +
				", games=" + games +
				'}';
	}
}
