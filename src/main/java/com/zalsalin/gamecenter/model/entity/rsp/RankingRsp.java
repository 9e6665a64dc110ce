/*
 * Ranking response with a string status and a string next-page flag, the ranked game list, and the
 * channel title list.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.RankingTitleBean;

import java.util.List;

/**
 * 游戏榜单接口的返回数据
 */
public class RankingRsp {
	
	public String status;
	public String isNextPage;
	public List<GameInfo> list;
	public List<RankingTitleBean> channellist;

}
