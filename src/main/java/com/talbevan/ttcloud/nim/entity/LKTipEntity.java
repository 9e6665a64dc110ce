package com.talbevan.ttcloud.nim.entity;

import java.io.Serializable;

/**
 * All fields are public and set directly, with no validation or defaults.
 */
public class LKTipEntity implements Serializable {
    public String accid;//被分享对象的accid
    public String mid;//被分享对象的mid
    public String content;//分享人昵称 分享文案
    public String content_light;//重点词语 亮显的文本
    public int color_content;//文案色值
    public String color_light;//重点词语色值
    public int businessTpye;//业务类型
    public int type;//类型
}
