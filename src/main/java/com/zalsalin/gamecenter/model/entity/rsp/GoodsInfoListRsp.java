/*
 * Goods list page response: an int status, the goods list and an int next-page flag.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GoodsInfo;

import java.util.List;

/**
 * 乐卡物品列表接口的返回数据
 */
public class GoodsInfoListRsp {
   public int status;
   public List<GoodsInfo> list;
   public int isNextPage;   /** 是否有下页  0:无 1:有下一页*/
}
