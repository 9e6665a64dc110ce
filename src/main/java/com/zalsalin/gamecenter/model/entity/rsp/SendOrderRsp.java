/*
 * Exchange order response: a status string, an activation code and a message.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

/**
 * 乐卡兑换奖品接口的返回数据
 */

public class SendOrderRsp {
    public String status;
    public String activation_code;
    public String msg;
}
