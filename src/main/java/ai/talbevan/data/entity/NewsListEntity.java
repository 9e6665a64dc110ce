/*
 * Models one page of a news feed: request and algorithm identifiers, banners, the Items to show, a
 * TimeParam holding the cursors for refreshing and loading more, and optional ActivityInfo. Every
 * nested type is Serializable, so the whole page and its lists can go through Java serialization.
 * At runtime that works only if the Object-typed fields and the Article.Topic values also hold
 * serializable objects.
 */
package ai.talbevan.data.entity;

import ai.talbevan.data.domain.Article;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsListEntity implements Serializable {
    public String sid;//系统标识
    public String alg_group;//算法ID
    public String req_id;//播报编号
    public boolean has_subscribes;//是否有订阅
    public String scene;

    public List<Banner> banner;

    public List<Items> items;
    public TimeParam time_param;
    public ActivityInfo activity_info;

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

    /**
     * One feed entry. Counts such as cc_count, share_count, up_count and view_count arrive as
     * Strings, while drive_count and favor_count are ints, so callers must parse the String ones
     * and handle null or non-numeric text.
     */
    public static class Items  implements Serializable {
        public List<String> algs;


        public String appid;

        public String cc_count;//评论数量

        public String content;
        public int content_type;//0 文本类型的（即便没有内容，也是文本） 1 视频类型 2 新浪微博个人博文

        public String creator;

        public String iid;
        public String imgs;
        public String insert_time;
        /**
         * nativeAd, nativeMediaADData, response, ext and customContent are typed Object, so they
         * accept any value and need a cast before use.
         */
        public Object nativeAd;
        public Object nativeMediaADData;
        public Object response;
        public String summary;
        public String title;
        public String name;

        public List<String> images;

        public String mid;
        public String view_url;
        public int status;
        public int drive_count;   //判断已关注已经取关
        @SerializedName("source_name")
        public String source_name;//新闻的源名字
        public String position_area;
        public String position_city;
        public String position_id;
        public String position_lat;
        public String position_lng;
        public String position_name;
        public String position_province;
        public String pub_time;
        public String share_count;//分享总数
        public String up_count;//点赞总数
        public Object ext;
        public String source_icon;//帐号图标
        public String source_id;//来源id
        public String source_type;
        public String source_url;

        public String view_count;//视频播放数值
        public String video_length;//视频长度
        public String mobile_stream_url;//视频链接http://hls.alicdn.com/live/xxxxxxxx/720p.m3u8
        public String stream_url;//视频推流地址rtmp://push.alicdn.com/live/xxxxxxx?auth_key=xxxxxxxxxxxxxxxxxxxx
        public String creator_level;//create等级(1 普通 5 v5)
        public String creator_level_icon;//原创等级icon(png,svg)
        public String layout;//文章展示类型(0 默认上图下文 3 上文下图 1 左图右文 2 右图左文 4 无图样式,最多显示两行 5 左三图 6 上大图下文)
        public int view_img_type;//图标类型(0 视频 1 无  2 点赞 3 图集)
        public String nativevideoposid;//原生视频广告模板id(为null则是百度一下,不为null则是腾讯视频广告)
        public int favor_count;

        public boolean is_subscribe;

        public boolean user_is_up;   //是否点过赞（已显示是否已赞）

        public boolean user_is_collect;   //是否已收藏

        @SerializedName("self_publish")
        public boolean self_publish;
        public String topic;
        /**
         * Items carries the flat position_* fields above and also this nested PositionData with
         * the same field names; they are separate values, and nothing here keeps them in step.
         */
        public PositionData position_data;

        public Object customContent;

        //动态新闻
        public String parent_mid;

        public String private_position_type;

        /**
         * isChecked and showEdit are plain flags that default to false; unlike the other fields,
         * they use camelCase names.
         */
        public boolean isChecked;
        public boolean showEdit;
    }

    public static class Banner  implements Serializable {
        public String title;
        public String url;//图片地址
        public String linkType;//跳转类型
        public String linkUrl;//跳转链接
    }

    public static class PositionData  implements Serializable {
        public String position_id;
        public String position_name;
        public String position_area;
        public String position_city;
        public String position_province;
        public String position_lat;
        public String position_lng;
    }

    public static class ActivityInfo implements Serializable {
        public String cover;
        public String title;
        public String summary;
        /**
         * Topics reuse the domain type Article.Topic, so serializing an ActivityInfo depends on
         * that type being serializable.
         */
        public List<Article.Topic> topics;
        public String viewCount;
        public String contentCount;
    }
}
