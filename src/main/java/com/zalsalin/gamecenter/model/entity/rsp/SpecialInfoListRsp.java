package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.List;

/**
 * 专题游戏列表接口的返回数据
 */
public class SpecialInfoListRsp {
    public int status;
    public String name;//	字符串	专题名称
    public String introduction;//	字符串	专题说明
    public String img_path;//	字符串	专题图片
    /**
     * Unlike SpecialListRsp, this response has no isNextPage flag.
     */
    public List<GameInfo> list;
}
