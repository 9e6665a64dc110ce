/*
 * Recommendation response that bundles the head banners, the big and small banner lists, hot
 * labels and a game list under one int status.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.model.entity.InnerBannerInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.model.entity.QuarterBannerInfo;

import java.util.List;

/**
 * 获取推荐游戏和推荐标签接口的返回数据
 */
public class RecommendInfoListRsp {
    public int status;
    public List<HeadBannerInfo> bannerlist;/**游戏Banner（头部）*/
    public List<InnerBannerInfo> biglist;/** 活动倍数*/
    public List<QuarterBannerInfo> smalllist;/** 推荐倍数*/
    public List<LabelInfo> labellist;/** 热门标签*/
    public List<GameInfo> list;
    /**
     * Per its own note, this flag pages the game list only; the banner and label lists carry no
     * paging flag of their own.
     */
    public int isNextPage;/** 游戏数量是否有下页 0:否 1:有下一页 是游戏数  不是页号*/
}
