/*
 * Integer codes in three groups (session types, tips and message types), each numbered from 1, so
 * the same value means different things in different groups.
 */
package com.talbevan.ttcloud.nim.utils;

public class CONST {

    public static final int SESSION_TYPE_NO_SERVER = 1;

    public static final int SESSION_TYPE_REDPACKAGE = 2;

    public static final int SESSION_TYPE_OUT_BLACKLIST = 3;

    /**
     * TIP_ codes reuse the values 1 to 3, as SESSION_TYPE_ codes do.
     */
    public static final int TIP_NORMAL = 1;

    public static final int TIP_REDPACKAGE = 2;

    public static final int TIP_ADD = 3;
    // 新评论
    public static final int TYPE_COMMENT = 1;
    // 视频被赞、新粉丝关注、勾搭
    public static final int TYPE_UP = 2;
    // 手机粉丝后台通知
    public static final int TYPE_SYSTEM_BROADCAST = 3;
    // 机器人下发勾搭服务器地址
    public static final int TYPE_LK_SERVER = 4;
    // 任务完成
    public static final int TYPE_TASK_COMPLETE = 5;
    //每日任务重置
    public static final int TYPE_TASK_RESET = 6;
    //最新活动
    public static final int TYPE_ACTIVITY = 7;
}
