package com.talbevan.ttcloud.sdk.util;

public class UtilsEnum {
    public enum WebSource {
        YouKu,//优酷
        Mgtv,//芒果TV
        Iqiyi,//爱奇艺
        LeShi, //乐视
        QQ,//QQ视频
        TuDou,//土豆
        TenXun,//腾讯
        PPTV,//PPTV
        PPS,//pps视频
        FengXing,//风行
        XunLei,//迅雷
        M1905,//电影网
        CNTV,//cntv网
        HuaShu,//华数TV
        Sina,//新浪视频
        Sohu,//搜狐视频
        BaoFeng,//暴风视频
        WaSu,//华数
        AcFun,//A站
        KuMi,//酷米
        BiLiBiLi//B站
    }
}
