/*
 * Describes one content item or album, with source, counter, timestamp, creator and location
 * fields, and it may nest further AlbumEntity items. Location appears twice: as flat top-level
 * fields, where area, city and province are ints, and as a PositionData object whose matching
 * fields are all strings.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumEntity implements Serializable {

    /**
     * 投放引擎返回的算法参数
     */
    public List<String> algs;

    /**
     * Fixed, so Java serialization does not reject instances after field changes that keep
     * compatible types.
     */
    private static final long serialVersionUID = 1L;
    public String unq_id;// 唯一id
    public long source_id;
    public int source_type;
    public String source_name;
    public String source_icon;
    public String iid;
    public String topic;
    public boolean user_is_up;
    public boolean user_is_collect;
    public long insert_time;
    public String title;
    public String name;//专辑标题
    public String summary;
    public String link_name;//默认图链接
    public List<String> images;
    public long view_count;
    public long drive_count;
    public long cc_count;
    public long share_count;
    public long up_count;
    public String content;
    public long event_time;
    public long pub_time;


    public int length;//专辑个数
    public int actual_count;
    public String parent_mid;
    public String creator;
    public String creator_level;
    public String creator_level_icon;
    public int status;
    public boolean is_subscribe;
    public int position_area;//地区
    public String position_area_name;//地区名字
    public int position_city;//城市
    public String position_city_name;//城市名字
    public int position_province;//省
    public String position_id;//位置id
    public String position_name;//位置名字
    public String position_lat;//纬度
    public String position_lng;//经度

    public int content_type;
    public long video_length;
    public String rec_reason;
    public boolean self_publish; //是否为自发内容
    public String view_url;
    public String accid;
    public PositionData position_data;

    /**
     * Entries of the same type, so albums can nest to any depth. The field has no initializer and
     * stays null until set, so check it before iterating.
     */
    public List<AlbumEntity> items;

    /**
     * A plain boolean, so it is false until set.
     */
    public boolean isSelected;//是否选中

    /**
     * Static, so it can be created and serialized without an enclosing AlbumEntity instance.
     */
    public static class PositionData implements Serializable {
        public String position_area;//地区
        public String position_city;//城市
        public String position_province;//省
        public String position_id;//位置id
        public String position_name;//位置名字
        public String position_lat;//纬度
        public String position_lng;//经度
    }


}
