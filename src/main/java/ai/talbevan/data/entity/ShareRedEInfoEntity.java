/*
 * Serializable list row that also implements the adapter library's MultiItemEntity, so an adapter
 * can choose a layout for each row through getItemType. Almost every value is a string, including
 * counts, flags and coordinates; only itemType is an int.
 */
package ai.talbevan.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ShareRedEInfoEntity implements Serializable, MultiItemEntity{

    public String iid;
    public String title;
    public String summary;
    public String insert_time;
    public String pub_time;
    public String view_url;
    public String source_type;
    public String source_id;
    public String source_name;
    public String source_icon;
    public String creator;
    public String video_length;
    public String cc_count;
    public String content_type;
    public String is_subscribe;
    public String rec_reason;
    public String up_count;
    public String share_count;
    public String status;
    public String view_count;
    public String user_is_up;
    public String user_is_collect;
    public String self_publish;
    public String unq_id;
    public String drive_count;
    public List<String> images;
    /**
     * items is a List<Object>, and its elements serialize only if their runtime types are
     * Serializable.
     */
    public List<Object> items;
    public List<String> algs;
    public String position_id;
    public String position_lng;
    public String position_lat;
    public String position_name;
    public String position_area;
    public String position_city;
    public String position_province;
    public String position_area_name;
    public String position_city_name;
    /**
     * This class never sets itemType itself. It stays 0 unless a caller assigns it, so every
     * unassigned row reports type 0.
     */
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
