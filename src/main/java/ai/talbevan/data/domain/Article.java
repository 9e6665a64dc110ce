/*
 * Plain data model for one feed item, filled through public fields and handed to a multi-type list
 * adapter, which calls getItemType and gets the itemType value to choose a layout; the TYPE_
 * constants are the codes itemType can hold. Nested classes carry sub-objects: hot topics,
 * pictures, topics, a position block and content. Two paths decide whether an item is an album
 * map. The static pair parses a raw JSON string for a styleId key, and the instance method checks
 * the already parsed content.styleId. equals and hashCode both depend on itemType alone.
 */
package ai.talbevan.data.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Every nested type is also Serializable, because Java serialization of an Article would fail on a
 * field holding a non-serializable object; implementing the library's MultiItemEntity is what lets
 * a multi-type adapter read getItemType.
 */
public class Article implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    /**
     * Codes for ordinary items in the 100 range; itemType holds one of these or one of the codes
     * below, and getItemType reports it unchanged.
     */
    public static final int TYPE_NOR_NO_PIC = 100;
    public static final int TYPE_NOR_RIGHT_PIC = 101;
    public static final int TYPE_NOR_THREE_PIC = 102;
    public static final int TYPE_NOR_BIG_PIC = 103;
    public static final int TYPE_NOR_SHORT_VIDEO = 104;

    /**
     * Codes in the 200 range for the PGC, UGC and LK variants; TYPE_UGC_NO_PIC sits outside that
     * range at 2010.
     */
    public static final int TYPE_PGC_NO_PIC = 200;
    public static final int TYPE_UGC_ONE_PIC = 201;
    public static final int TYPE_LK_THREE_PIC = 202;
    public static final int TYPE_LK_ONE_SMALL_PIC = 203;
    public static final int TYPE_LK_LANDSCAPE = 204;
    public static final int TYPE_PGC_TWO_PIC = 205;
    public static final int TYPE_LK_HOT = 206;
    public static final int TYPE_PGC_THREE_PIC = 207;
    public static final int TYPE_UGC_VIDEO = 208;
    public static final int TYPE_UGC_TWO_PIC = 209;
    public static final int TYPE_UGC_THREE_PIC = 210;
    public static final int TYPE_UGC_NO_PIC = 2010;

    public static final int TYPE_UGC_FOOTPRINT = 101;
    public static final int TYPE_PGC_VIDEO = 220;
    public static final int TYPE_DELETE_1 = 221;
    public static final int TYPE_AUDIO_ALBUM = 230;
    public static final int TYPE_DELETE_2 = 223;

    /**
     * Value returned by getItemType and the only input to equals and hashCode; changing it on an
     * item already held in a HashSet, or used as a HashMap key, leaves the item filed under its
     * old hash.
     */
    public int itemType;
    public int view_img_type;
    public String shareUrl;
    public String shareImage;

    public int picNum;

    public int content_type;
    public int type;
    public boolean ugc;
    public boolean isMineContent; // 是否是我自己UGC内容
    public boolean editStatus = false; // 编辑状态
    public int commentsNum;
    public int driveCount;

    public boolean isWatch;// 稍后再看
    public String iid; // 内容id
    public String title;
    public int up_count;// 点赞数
    public int favorCount; // 收藏数
    public String layout;
    public String summary;
    /**
     * creator, source_name, reqId, alg_group and scene_id start as empty strings rather than null,
     * so reading them on a freshly built Article gives "" until something sets them, while the
     * other String fields start null.
     */
    public String creator = "";
    public String pub_time;
    public String view_url;
    public List<String> images;
    public List<String> imgs;
    public String view_count; // 浏览量
    public String source_url;
    public String stream_url;
    public String mobile_stream_url;
    public String source_icon;
    public String source_name = "";
    public String reqId = "";
    public List<String> algs;
    public String alg_group = "";
    public String scene_id = "";

    /**
     * The getter and setter for alg_group and scene_id are a second way in besides the public
     * fields and apply no checks.
     */
    public String getAlg_group() {
        return alg_group;
    }

    public void setAlg_group(String alg_group) {
        this.alg_group = alg_group;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String audioDuration;
    public boolean isCollect;

    public String sourceId;
    public String sourceType;

    // 置顶
    public boolean isTop;
    // 精华
    public boolean isHot;
    // 加粗
    public boolean isNecessary;
    // 视频时长
    public String videoLength;
    public boolean showEdit = false;
    public boolean isChecked;

    public String creator_level;
    public String creator_level_icon;

    public boolean isUp;
    public String link_name;
    public String name;

    /**
     * hot, pic and topic stay null until filled; ContentTag builds a tag from a single
     * Article.Topic by copying its id and name.
     */
    public List<HotTopic> hot;
    public List<Pic> pic;
    public List<Topic> topic;
    // 定位信息
    public String position_id;
    /**
     * The flat position_* fields and the nested position_data use the same seven names; nothing in
     * this class copies one into the other, so each is only as complete as whatever filled it.
     */
    public String position_name;
    public String position_lng;
    public String position_lat;
    public String position_province;
    public String position_city;
    public String position_area;

    public PositionData position_data;

    public String parent_mid;
    // 私密朋友圈 权限类型
    public String private_position_type;
    /**
     * Read by the instance isAlbumMap; while it is null the item never counts as an album map.
     */
    public Content content;

    public int status;

    public String  albumTime;

    /**
     * Like the other nested types it has no toString, so Article.toString prints each element of
     * the hot, pic and topic lists as the default Object text.
     */
    public static class HotTopic implements Serializable {
        public String id;
        public String name;
        public String copywriting;
        public String lat;
        public String lng;
        public String province_code;
        public String cityCode;
        public String areaCode;
    }

    public static class Pic implements Serializable {
        public String linkType;
        public String linkUrl;
        public String imgUrl;
        public String title;
    }

    public static class Topic implements Serializable {
        public String id;
        public String name;
        public String desc;
        public String icon;
    }

    /**
     * Nested form of the flat position_* fields, with the same field names.
     */
    public static class PositionData implements Serializable {
        public String position_id;
        public String position_name;
        public String position_lng;
        public String position_lat;
        public String position_province;
        public String position_city;
        public String position_area;
    }

    /**
     * styleId here is what the instance isAlbumMap checks, while the static methods look for a
     * styleId key inside a raw JSON string.
     */
    public static class Content implements Serializable {
        public String url;
        public String desc;

        public String styleId;
        // 视频
        public int video_height;
        public int video_width;
        public String video_name;
        public String video_length;
    }

    /**
     * Example: the string {"styleId":"s1"} yields "s1" and so true; null, "" or text that is not a
     * JSON object yields "" and so false.
     */
    public static boolean isAlbumMap(String str) {
        String styleId = getAlbumMapStyleId(str);
        return !TextUtils.isEmpty(styleId);
    }

    /**
     * Returns "" for null or empty input without parsing. Otherwise it parses str as a JSON object
     * and reads styleId with optString, which gives "" when the key is absent. A parse failure,
     * such as a JSON array or plain text, is caught, its stack trace printed and "" returned, so
     * callers never see an exception.
     */
    public static String getAlbumMapStyleId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            return jsonObject.optString("styleId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works on the parsed content object instead of a string: true only when content is non-null
     * and its styleId is neither null nor empty.
     */
    public boolean isAlbumMap() {
        return content != null && !TextUtils.isEmpty(content.styleId);
    }

    /**
     * The multi-type adapter calls this for each row to pick the layout registered for that code.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Covers most fields but leaves out creator_level, creator_level_icon, link_name, name,
     * position_data, parent_mid, private_position_type and albumTime.
     */
    @Override
    public String toString() {
        return "Article{" +
                "itemType=" + itemType +
                ", view_img_type=" + view_img_type +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", picNum=" + picNum +
                ", content_type=" + content_type +
                ", ugc=" + ugc +
                ", isMineContent=" + isMineContent +
                ", editStatus=" + editStatus +
                ", commentsNum=" + commentsNum +
                ", driveCount=" + driveCount +
                ", isWatch=" + isWatch +
                ", iid='" + iid + '\'' +
                ", title='" + title + '\'' +
                ", up_count=" + up_count +
                ", favorCount=" + favorCount +
                ", layout='" + layout + '\'' +
                ", summary='" + summary + '\'' +
                ", creator='" + creator + '\'' +
                ", pub_time='" + pub_time + '\'' +
                ", view_url='" + view_url + '\'' +
                ", images=" + images +
                ", imgs=" + imgs +
                ", view_count='" + view_count + '\'' +
                ", source_url='" + source_url + '\'' +
                ", stream_url='" + stream_url + '\'' +
                ", mobile_stream_url='" + mobile_stream_url + '\'' +
                ", source_icon='" + source_icon + '\'' +
                ", source_name='" + source_name + '\'' +
                ", reqId='" + reqId + '\'' +
                ", algs=" + algs +
                ", alg_group='" + alg_group + '\'' +
                ", scene_id='" + scene_id + '\'' +
                ", audioDuration='" + audioDuration + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", isTop=" + isTop +
                ", isHot=" + isHot +
                ", isNecessary=" + isNecessary +
                ", videoLength='" + videoLength + '\'' +
                ", showEdit=" + showEdit +
                ", isChecked=" + isChecked +
                ", isUp=" + isUp +
                ", isCollect=" + isCollect +
                ", hot=" + hot +
                ", pic=" + pic +
                ", topic=" + topic +
                ", position_id='" + position_id + '\'' +
                ", position_name='" + position_name + '\'' +
                ", position_lng='" + position_lng + '\'' +
                ", position_lat='" + position_lat + '\'' +
                ", position_province='" + position_province + '\'' +
                ", position_city='" + position_city + '\'' +
                ", position_area='" + position_area + '\'' +
                ", content=" + content +
                ", status=" + status +
                '}';
    }

    /**
     * Two Articles are equal when their itemType values match, whatever their iid or other fields
     * hold. For example, two different items that are both TYPE_NOR_BIG_PIC (103) compare equal,
     * so indexOf or remove on a list of Articles finds the first item of that type. A non-Article
     * argument falls through to the identity check, which is false for it.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Article) {
            Article article = (Article) o;
            return itemType == article.itemType;
        }
        return super.equals(o);
    }

    /**
     * Consistent with equals: equal Articles share an itemType and therefore a hash code, so every
     * item of one type lands in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return itemType;
    }
}
