/*
 * Topic list response with an int status, an int next-page flag and the SpecialInfo list.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.SpecialInfo;

import java.util.List;

/**
 * 专题列表接口的返回数据
 */
public class SpecialListRsp {
    public int status;
    public int isNextPage;/** 是否有下页 0：没有 1：有下一页*/
    public List<SpecialInfo> list;
}
