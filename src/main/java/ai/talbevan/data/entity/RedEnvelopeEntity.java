/*
 * Models one red envelope: its id, status, creator and message, money and distance as strings, and
 * two nested blocks, one with received counts and amounts and one for the article it refers to.
 * All three classes are Serializable, so the whole envelope can go through Java serialization.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopeEntity implements Serializable {
    public String mid;
    public String status;
    public String source_id;
    public String create_time;
    public String title;
    public String summary;
    public String type;//0:should payment 1：have been paied  2：be moved   3：expired

    public String red_uid;
    /**
     * money and distance are Strings, so arithmetic or sorting needs parsing first and must handle
     * null or malformed text.
     */
    public String money;
    public String message;
    public String cover;
    public String red_icon;
    public String red_user_name;

    public String content_type;//2 2：纯红包）3：文章+红包）
    public String share_url;
    public String content;
    public String creator_level;
    public String creator_level_icon;
    public String distance;

    public RedreceiveData redreceive_data;
    public ReferArticleData refer_article_data;


    public static class RedreceiveData implements Serializable {
        public List<String> img_data;
        public String red_counts;
        public String red_money;
        public String redrecive_money;
        public String redreceive_count;
    }

    public static class ReferArticleData implements Serializable {
        public String iid;
        public String source_url;
        public String title;
        public String content;
        public String summary;
        public String source_icon;
        public String source_name;
        public List<String> images;
        public String cc_count;
        public String up_count;
        public String drive_count;
        public String share_count;
        public String video_length;
        public String view_count;
        public String content_type;
        public String pub_time;
        public String insert_time;
        public String view_url;
        public String source_id;//来源id
        public String source_type;
        public String creator;
        public String position_id;
        public String position_name;
        public String position_lat;
        public String position_lng;
        /**
         * is_subscribe, status, self_publish and user_is_up are Strings here, whereas
         * NewsListEntity.Items holds is_subscribe, self_publish and user_is_up as booleans, so the
         * two cannot be copied field for field.
         */
        public String is_subscribe;
        public String status;
        public String self_publish;
        public String user_is_up;
    }
}
