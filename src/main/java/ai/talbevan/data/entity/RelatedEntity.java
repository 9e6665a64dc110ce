/*
 * Holds a list response made of request identifiers, a time parameter whose type is shared with
 * NewsListEntity, and a list of Items. Each Items mixes string counters, boolean flags and loosely
 * typed Object fields.
 */
package ai.talbevan.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RelatedEntity {
    public String alg_group;
    public String req_id;
    public String sid;
    public NewsListEntity.TimeParam time_param;
    public List<Items> items;

    /**
     * Items is Serializable, but the Object-typed fields serialize only if their runtime values
     * do. A value that is not Serializable makes Java serialization throw
     * NotSerializableException.
     */
    public static class Items implements Serializable {
        public List<String> algs;
        public String appid;
        /**
         * Counts such as cc_count, share_count, up_count and view_count are strings and need
         * parsing before any arithmetic.
         */
        public String cc_count;
        public String content_type;
        public String creator;
        public Object customContent;
        public Object ext;
        public String iid;
        public List<String> images;
        public String insert_time;
        /**
         * isChecked, is_watch and showEdit are primitive booleans, so they stay false unless they
         * are set.
         */
        public boolean isChecked;
        public boolean is_watch;
        public String layout;
        public String location;
        public String mobile_stream_url;
        public Object nativeAd;
        public Object nativeMediaADData;
        public String nativevideoposid;
        public String pub_time;
        public Object response;
        @SerializedName("self_publish")
        public boolean self_publish;
        public String share_count;
        public boolean showEdit;
        public String source_icon;
        @SerializedName("source_name")
        public String source_name;
        public String source_type;
        public String source_url;
        public String stream_url;
        public String summary;
        public String title;
        public String type;
        public String up_count;
        public String video_length;
        public String view_count;
        public String view_url;
    }

}
