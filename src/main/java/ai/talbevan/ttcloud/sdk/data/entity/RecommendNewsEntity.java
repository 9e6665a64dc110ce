/*
 * Models a recommendation feed response: a code, message and cost, plus a data block with session
 * and request ids, paging cursors, feed items and banners. Each nested class is Serializable, so
 * an item can go through Java serialization along with its parent. Gson fills fields by their
 * snake_case names. Only source_name has an explicit @SerializedName, and it matches the field
 * name.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommendNewsEntity implements Serializable {
    public int code;
    public String msg;
    public int cost;
    public Data data;

    public static class Data implements Serializable {
        public String sid;
        public String alg_group;
        public String req_id;
        public TimeParam time_param;
        public List<Items> items;
        public List<Banner> banner;
    }

    public static class Banner implements Serializable {
        public String title;
        public String url;
        public String linkType;
        public String linkUrl;
    }

    /**
     * Holds two string cursors and a boolean flag, which is false when absent from the JSON.
     */
    public static class TimeParam implements Serializable {
        public String load_cursor;
        public String refresh_cursor;
        public boolean clean;
    }

    public static class Items implements Serializable {
        public String layout;
        public String source_type;
        public String type;
        public String title;
        public String summary;
        public List<String> images;
        public String pub_time;
        public String iid;
        public String appid;
        public String source_icon;
        public String stream_url;
        public String mobile_stream_url;
        public String view_url;
        /**
         * Count and length values are kept as strings, so they must be parsed before any
         * arithmetic.
         */
        public String share_count;
        public String video_length;
        public String creator;
        public String position_id;
        public String position_name;
        public String position_province;
        public String position_city;
        public String position_area;
        public String position_lat;
        public String position_lng;
        public String cc_count;             /// 跟帖数
        public String view_count;           /// 浏览数
        public String up_count;             /// 点赞数
        public String insert_time;
        /**
         * Booleans stay false when Gson finds no matching key.
         */
        public boolean isChecked;
        public boolean showEdit; // 本地编辑状态
        public List<String> algs;
        /**
         * Object fields receive whatever Gson builds from arbitrary JSON, such as maps, lists,
         * strings, numbers or booleans, so readers must check the runtime type.
         */
        public Object ext;
        public Object customContent;
        public String nativevideoposid;
        public Object response;
        public Object nativeAd;
        public Object nativeMediaADData;
        public String source_url;
        @SerializedName("source_name")
        public String source_name;
    }
}
