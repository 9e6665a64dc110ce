package ai.talbevan.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Same item and cursor shape as NewsListEntity, but wrapped in code, cost, msg and data.
 */
public class RecommendNewsEntity implements Serializable{

    public int code;
    public int cost;
    public Data data;
    public String msg;


    public static class Data implements Serializable{
        public String alg_group;
        public String req_id;
        public String sid;
        public TimeParam time_param;
        public List<Banner> banner;
        public List<Items> items;
    }

    public static class TimeParam  implements Serializable {
//        [time_param] 拼接规则
//        [time_param][refresh_cursor] 向下拉刷新加载数据时的 req 参数
//        以最新一条播报的 [pub_time] 和 [refresh_cursor] 作为 [refresh_cursor] 拼接的参数。
//        [time_param][load_cursor] 向上拉加载更多加载数据时的 req 参数
//        以最早一条播报的 [pub_time] 和 [refresh_cursor] 作为 [load_cursor] 拼接的参数。
//        [time_param][clean] 播报刷新以后，新数据以前是否有聊天记录，需要情况之前的聊天记录
        public String refresh_cursor;
        public String load_cursor;
        public boolean clean;
    }

    public static class Items implements Serializable{
        public List<String> algs;


        public String appid;
        /**
         * String codes, so compare as text, e.g. "1", not the int 1.
         */
        public String type;//0 文章 1 视频 ,(不同页面不同) 2 回复 3 下载  4 搜索（核心算法返回，做特殊处理） 5 纯文字信息流
        public String creator;
        public String iid;
        public List<String> images;
        public String cc_count;//评论数量
        /**
         * The annotation pins the JSON key. The other fields take their keys from their own names.
         */
        @SerializedName("source_name")
        public String source_name;//新闻的源名字
        public String pub_time;
        public String source_icon;//帐号图标
        public String position_area;
        public String position_city;
        public String position_id;
        public String position_lat;
        public String position_lng;
        public String position_name;
        public String position_province;
        public String source_type;
        public String source_url;
        public String insert_time;
        public String layout;//文章展示类型(0 默认上图下文 3 上文下图 1 左图右文 2 右图左文 4 无图样式,最多显示两行 5 左三图 6 上大图下文)
        /**
         * These Object fields hold whatever was assigned, so check the runtime type before
         * casting.
         */
        public Object nativeAd;
        public Object response;
        public Object nativeMediaADData;
        public String nativevideoposid;//原生视频广告模板id(为null则是百度一下,不为null则是腾讯视频广告)
        public String summary;
        public String title;
        public String share_count;//分享总数
        public String up_count;//点赞总数
        public Object ext;

        public String video_length;//视频长度
        public String mobile_stream_url;//视频链接http://hls.alicdn.com/live/xxxxxxxx/720p.m3u8
        public String stream_url;//视频推流地址rtmp://push.alicdn.com/live/xxxxxxx?auth_key=xxxxxxxxxxxxxxxxxxxx
        public String view_count;//视频播放数值
        /**
         * A String here, while NewsListEntity.Items has an int view_img_type.
         */
        public String view_img_type;//图标类型(0 视频 1 无  2 点赞 3 图集)
        public String view_url;

        /**
         * Both start false on every new item.
         */
        public boolean isChecked;
        public boolean showEdit;

        public Object customContent;
    }

    public static class Banner  implements Serializable {
        public String title;
        public String url;//图片地址
        public String linkType;//跳转类型
        public String linkUrl;//跳转链接
    }
}
