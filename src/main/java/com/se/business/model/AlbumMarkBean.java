/*
 * Holds a record of counters, times, text, location strings and two lists, the second of which
 * contains nested ItemsBean entries. The outer AlbumMarkBean is only a mutable holder and is not
 * Parcelable. Each ItemsBean can be sent through an Android Parcel: writeToParcel writes its
 * fields in one fixed sequence, and CREATOR calls the Parcel constructor, which reads them back in
 * that same sequence. ItemsBean equality and hashing depend only on its position_lat and
 * position_lng strings, so entries with the same stored coordinates count as one in hash-based
 * collections. PositionData is a separate Parcelable made of seven location strings that an
 * ItemsBean can reference.
 */
package com.se.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain mutable holder with no constructor logic. Every field keeps its Java default (null, 0 or
 * false) until a setter sets it, and no setter validates or copies its argument.
 */
public class AlbumMarkBean {
    /**
     * Starts false and changes only through setHandled. No other code in this class reads it or
     * derives it.
     */
    private boolean isHandled;

    /**
     * Typed as Object, like creator, is_subscribe, rec_reason, self_publish, source_name and
     * view_url below, so these fields accept any value and readers must cast. The same-named
     * fields in ItemsBean use concrete int, String or boolean types, so values cannot be assigned
     * between the two classes without conversion.
     */
    private Object algs;
    private int cc_count;
    private int content_type;
    private Object creator;
    private int drive_count;
    private String iid;
    private long insert_time;
    private Object is_subscribe;
    private int position_area;
    private int position_city;
    private String position_id;
    /**
     * Latitude and longitude are kept as text, not numbers. ItemsBean builds its equals and
     * hashCode from its own fields with these same names.
     */
    private String position_lat;
    private String position_lng;
    private String position_name;
    private int position_province;
    private long pub_time;
    private Object rec_reason;
    private Object self_publish;
    private int share_count;
    private long source_id;
    private Object source_name;
    private int source_type;
    private int status;
    private String summary;
    private String title;
    private int type;
    private String unq_id;
    private int up_count;
    private int video_length;
    private int view_count;
    private Object view_url;
    /**
     * Both lists start null and are never created lazily, so callers must check for null before
     * iterating.
     */
    private List<String> images;
    private List<ItemsBean> items;

    /**
     * length and actual_count are Strings, unlike the int counters above. Any arithmetic on them
     * needs parsing by the caller, and nothing here checks that they hold digits.
     */
    private String content;
    private String length;
    private String actual_count;

    public boolean isHandled() {
        return isHandled;
    }

    public void setHandled(boolean handled) {
        isHandled = handled;
    }

    public Object getAlgs() {
        return algs;
    }

    public void setAlgs(Object algs) {
        this.algs = algs;
    }

    public int getCc_count() {
        return cc_count;
    }

    public void setCc_count(int cc_count) {
        this.cc_count = cc_count;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public int getDrive_count() {
        return drive_count;
    }

    public void setDrive_count(int drive_count) {
        this.drive_count = drive_count;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public Object getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(Object is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public int getPosition_area() {
        return position_area;
    }

    public void setPosition_area(int position_area) {
        this.position_area = position_area;
    }

    public int getPosition_city() {
        return position_city;
    }

    public void setPosition_city(int position_city) {
        this.position_city = position_city;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_lat() {
        return position_lat;
    }

    public void setPosition_lat(String position_lat) {
        this.position_lat = position_lat;
    }

    public String getPosition_lng() {
        return position_lng;
    }

    public void setPosition_lng(String position_lng) {
        this.position_lng = position_lng;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public int getPosition_province() {
        return position_province;
    }

    public void setPosition_province(int position_province) {
        this.position_province = position_province;
    }

    public long getPub_time() {
        return pub_time;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public Object getRec_reason() {
        return rec_reason;
    }

    public void setRec_reason(Object rec_reason) {
        this.rec_reason = rec_reason;
    }

    public Object getSelf_publish() {
        return self_publish;
    }

    public void setSelf_publish(Object self_publish) {
        this.self_publish = self_publish;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public long getSource_id() {
        return source_id;
    }

    public void setSource_id(long source_id) {
        this.source_id = source_id;
    }

    public Object getSource_name() {
        return source_name;
    }

    public void setSource_name(Object source_name) {
        this.source_name = source_name;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnq_id() {
        return unq_id;
    }

    public void setUnq_id(String unq_id) {
        this.unq_id = unq_id;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public Object getView_url() {
        return view_url;
    }

    public void setView_url(Object view_url) {
        this.view_url = view_url;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The list is shared with the caller. ItemsBean entries added to or removed from it afterwards
     * change what getItems returns.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getActual_count() {
        return actual_count;
    }

    public void setActual_count(String actual_count) {
        this.actual_count = actual_count;
    }

    /**
     * An entry that pairs content fields resembling the outer record's with numeric min/max X/Y
     * groups, five display flags and a count, and that can cross a Parcel. It holds no reference
     * back to an AlbumMarkBean.
     */
    public static class ItemsBean implements Parcelable {
        /**
         * centerX and centerY are Strings, while the min/max values below are doubles. Both kinds
         * are copied through the parcel unchanged.
         */
        private String centerX;
        private String centerY;
        /**
         * Each of the info, center, poi and inverseInfo groups is four doubles that are stored and
         * parceled exactly as given. Nothing in this class computes them or checks that a Min
         * value is at most its Max.
         */
        private double infoMaxX;
        private double infoMaxY;
        private double infoMinX;
        private double infoMinY;
        private double centerMaxX;
        private double centerMaxY;
        private double centerMinX;
        private double centerMinY;
        private double poiMaxX;
        private double poiMaxY;
        private double poiMinX;
        private double poiMinY;
        /**
         * infoVisible and poiVisible default to true, while firstPriority, isCenter and isArrowUp
         * default to false. Parceling keeps whichever value is currently set.
         */
        private boolean infoVisible = true;
        private boolean poiVisible = true;
        private boolean firstPriority;
        private boolean isCenter;
        private boolean isArrowUp;
        private int totalNum;
        private String position_area_name;
        private String position_city_name;
        private double inverseInfoMaxX;
        private double inverseInfoMaxY;
        private double inverseInfoMinX;
        private double inverseInfoMinY;

        /**
         * An int here, whereas the outer class types algs as Object.
         */
        private int algs;
        private int cc_count;
        private int content_type;
        private String creator;
        private int drive_count;
        private String iid;
        private long insert_time;
        private boolean is_subscribe;
        private int position_area;
        private int position_city;
        private String position_id;
        private String position_lat;
        private String position_lng;
        private String position_name;
        private int position_province;
        private long pub_time;
        private String rec_reason;
        private boolean self_publish;
        private int share_count;
        private long source_id;
        private String source_name;
        private int source_type;
        private int status;
        private String summary;
        private String title;
        private String unq_id;
        private int up_count;
        private int video_length;
        private int view_count;
        private String view_url;
        /**
         * Not written by writeToParcel, so a copy rebuilt from a Parcel has items set to null.
         */
        private Object items;
        private List<String> images;
        /**
         * Parceled right after the images list. It is stored as given, with no range check.
         */
        private int pointType;


        /**
         * Rebuilds an item by reading values in exactly the order writeToParcel writes them.
         * Parcel values carry no names, so adding, removing or reordering a read on one side only
         * shifts every later value into the wrong field. For example, a long read where an int was
         * written consumes part of the following value.
         */
        public ItemsBean(Parcel in) {
            // These match the no-arg constructor's defaults; the flag reads further down overwrite
            // both.
            infoVisible = true;
            poiVisible = true;
            setAlgs(in.readInt());
            setCc_count(in.readInt());
            setContent_type(in.readInt());
            setCreator(in.readString());
            setDrive_count(in.readInt());
            setIid(in.readString());
            setInsert_time(in.readLong());
            // is_subscribe and self_publish each travel as one byte: 1 is written for true and 0
            // for false. On reading, any non-zero byte becomes true.
            setIs_subscribe(in.readByte() != 0);
            setPosition_area(in.readInt());
            setPosition_city(in.readInt());
            setPosition_id(in.readString());
            setPosition_lat(in.readString());
            setPosition_lng(in.readString());
            setPosition_name(in.readString());
            setPosition_province(in.readInt());
            setPub_time(in.readLong());
            setRec_reason(in.readString());
            setSelf_publish(in.readByte() != 0);
            setShare_count(in.readInt());
            setSource_id(in.readLong());
            setSource_name(in.readString());
            setSource_type(in.readInt());
            setStatus(in.readInt());
            setSummary(in.readString());
            setTitle(in.readString());
            setUnq_id(in.readString());
            setUp_count(in.readInt());
            setVideo_length(in.readInt());
            setView_count(in.readInt());
            setView_url(in.readString());
            // An empty list is created first because readList adds elements into an existing list
            // instead of returning a new one. setImages stores the reference, so getImages on the
            // next line returns this same instance to fill.
            setImages(new ArrayList<String>());
            in.readList(getImages(), String.class.getClassLoader());
            setPointType(in.readInt());
            setCenterX(in.readString());
            setCenterY(in.readString());
            setCenterMaxX(in.readDouble());
            setCenterMaxY(in.readDouble());
            setCenterMinX(in.readDouble());
            setCenterMinY(in.readDouble());
            setInfoMaxX(in.readDouble());
            setInfoMaxY(in.readDouble());
            setInfoMinX(in.readDouble());
            setInfoMinY(in.readDouble());
            setPoiMaxX(in.readDouble());
            setPoiMaxY(in.readDouble());
            setPoiMinX(in.readDouble());
            setPoiMinY(in.readDouble());
            // These five flags use the opposite convention from the byte flags above.
            // writeToParcel writes 0 for true and 1 for false, and each read maps 0 back to true.
            // For example, infoVisible true is written as 0, read as 0 == 0 and restored as true,
            // while a stored 1 restores false.
            setInfoVisible(in.readInt() == 0);
            setPoiVisible(in.readInt() == 0);
            setFirstPriority(in.readInt() == 0);
            setCenter(in.readInt() == 0);
            setArrowUp(in.readInt() == 0);
            setTotalNum(in.readInt());
            setPosition_area_name(in.readString());
            setPosition_city_name(in.readString());
            setInverseInfoMaxX(in.readDouble());
            setInverseInfoMaxY(in.readDouble());
            setInverseInfoMinX(in.readDouble());
            setInverseInfoMinY(in.readDouble());
            // event_time is the last value in both the read and write sequences. Of the fields
            // declared after this constructor, it is the only one that travels in the parcel.
            setEvent_time(in.readLong());
        }

        /**
         * Apart from event_time, none of these fields (parent_mid, creator_level, content, topic,
         * name, source_icon, position_data) is part of writeToParcel. A copy built from a Parcel
         * therefore has them null.
         */
        private String parent_mid;
        private String creator_level;
        private String content;
        private String topic;
        private String name;
        private String source_icon;
        private long event_time;
        /**
         * Public, and also reachable through getPosition_data and setPosition_data, so code can
         * replace it directly without calling the setter.
         */
        public PositionData position_data;

        public String getParent_mid() {
            return parent_mid;
        }

        public void setParent_mid(String parent_mid) {
            this.parent_mid = parent_mid;
        }

        public String getCreator_level() {
            return creator_level;
        }

        public void setCreator_level(String creator_level) {
            this.creator_level = creator_level;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSource_icon() {
            return source_icon;
        }

        public void setSource_icon(String source_icon) {
            this.source_icon = source_icon;
        }

        public long getEvent_time() {
            return event_time;
        }

        public void setEvent_time(long event_time) {
            this.event_time = event_time;
        }

        public PositionData getPosition_data() {
            return position_data;
        }

        public void setPosition_data(PositionData position_data) {
            this.position_data = position_data;
        }

        /**
         * Two items are equal when their position_lat and position_lng strings match, whatever
         * their other fields hold. As a result, HashSet membership and List.contains or remove
         * treat items at the same stored coordinates as one. Because getClass is compared, an
         * instance of a subclass never equals a plain ItemsBean.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ItemsBean itemsBean = (ItemsBean) o;

            // This object's position_lat and position_lng must be non-null, or this line throws
            // NullPointerException. A null in the other object's fields simply yields false.
            if (!position_lat.equals(itemsBean.position_lat)) return false;
            return position_lng.equals(itemsBean.position_lng);

        }

        /**
         * Built from the same two fields as equals, so equal items always land in the same hash
         * bucket. With position_lat "1" and position_lng "2", "1".hashCode() is 49 and
         * "2".hashCode() is 50, giving 31 * 49 + 50 = 1569. A null in either field throws
         * NullPointerException.
         */
        @Override
        public int hashCode() {
            int result = position_lat.hashCode();
            result = 31 * result + position_lng.hashCode();
            return result;
        }

        /**
         * The four inverseInfo values are read and written as the last doubles in the parcel, just
         * before event_time.
         */
        public double getInverseInfoMaxX() {
            return inverseInfoMaxX;
        }

        public void setInverseInfoMaxX(double inverseInfoMaxX) {
            this.inverseInfoMaxX = inverseInfoMaxX;
        }

        public double getInverseInfoMinX() {
            return inverseInfoMinX;
        }

        public void setInverseInfoMinX(double inverseInfoMinX) {
            this.inverseInfoMinX = inverseInfoMinX;
        }

        public double getInverseInfoMaxY() {
            return inverseInfoMaxY;
        }

        public void setInverseInfoMaxY(double inverseInfoMaxY) {
            this.inverseInfoMaxY = inverseInfoMaxY;
        }

        public double getInverseInfoMinY() {
            return inverseInfoMinY;
        }

        public void setInverseInfoMinY(double inverseInfoMinY) {
            this.inverseInfoMinY = inverseInfoMinY;
        }


        /**
         * The area and city names are Strings parceled right after totalNum. They are separate
         * from the int position_area and position_city codes, and nothing keeps the two in step.
         */
        public String getPosition_area_name() {
            return position_area_name;
        }

        public void setPosition_area_name(String position_area_name) {
            this.position_area_name = position_area_name;
        }

        public String getPosition_city_name() {
            return position_city_name;
        }

        public void setPosition_city_name(String position_city_name) {
            this.position_city_name = position_city_name;
        }

        /**
         * The setter for isArrowUp is named setArrowUp, and the one for isCenter is named
         * setCenter. The Parcel constructor calls them by these names.
         */
        public boolean isArrowUp() {
            return isArrowUp;
        }

        public void setArrowUp(boolean arrowUp) {
            isArrowUp = arrowUp;
        }

        /**
         * Stored and parceled as given. Nothing here ties it to the size of images or to any other
         * count.
         */
        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public boolean isCenter() {
            return isCenter;
        }

        public void setCenter(boolean center) {
            isCenter = center;
        }

        public boolean isFirstPriority() {
            return firstPriority;
        }

        public void setFirstPriority(boolean firstPriority) {
            this.firstPriority = firstPriority;
        }

        /**
         * Defaults to true, as described at the field. The parcel encodes it as 0 for true.
         */
        public boolean isInfoVisible() {
            return infoVisible;
        }

        public void setInfoVisible(boolean infoVisible) {
            this.infoVisible = infoVisible;
        }

        public boolean isPoiVisible() {
            return poiVisible;
        }

        public void setPoiVisible(boolean poiVisible) {
            this.poiVisible = poiVisible;
        }

        public String getCenterX() {
            return centerX;
        }

        public void setCenterX(String centerX) {
            this.centerX = centerX;
        }

        public String getCenterY() {
            return centerY;
        }

        public void setCenterY(String centerY) {
            this.centerY = centerY;
        }

        public double getInfoMaxX() {
            return infoMaxX;
        }

        public void setInfoMaxX(double infoMaxX) {
            this.infoMaxX = infoMaxX;
        }

        public double getInfoMinX() {
            return infoMinX;
        }

        public void setInfoMinX(double infoMinX) {
            this.infoMinX = infoMinX;
        }

        public double getInfoMaxY() {
            return infoMaxY;
        }

        public void setInfoMaxY(double infoMaxY) {
            this.infoMaxY = infoMaxY;
        }

        public double getInfoMinY() {
            return infoMinY;
        }

        public void setInfoMinY(double infoMinY) {
            this.infoMinY = infoMinY;
        }

        public double getCenterMaxX() {
            return centerMaxX;
        }

        public void setCenterMaxX(double centerMaxX) {
            this.centerMaxX = centerMaxX;
        }

        public double getCenterMinX() {
            return centerMinX;
        }

        public void setCenterMinX(double centerMinX) {
            this.centerMinX = centerMinX;
        }

        public double getCenterMaxY() {
            return centerMaxY;
        }

        public void setCenterMaxY(double centerMaxY) {
            this.centerMaxY = centerMaxY;
        }

        public double getCenterMinY() {
            return centerMinY;
        }

        public void setCenterMinY(double centerMinY) {
            this.centerMinY = centerMinY;
        }

        public double getPoiMaxX() {
            return poiMaxX;
        }

        public void setPoiMaxX(double poiMaxX) {
            this.poiMaxX = poiMaxX;
        }

        public double getPoiMinX() {
            return poiMinX;
        }

        public void setPoiMinX(double poiMinX) {
            this.poiMinX = poiMinX;
        }

        public double getPoiMaxY() {
            return poiMaxY;
        }

        public void setPoiMaxY(double poiMaxY) {
            this.poiMaxY = poiMaxY;
        }

        public double getPoiMinY() {
            return poiMinY;
        }

        public void setPoiMinY(double poiMinY) {
            this.poiMinY = poiMinY;
        }

        /**
         * pointType is written immediately after the images list, so its position in the parcel
         * depends on that list being read back with the same element count.
         */
        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public int getAlgs() {
            return algs;
        }

        public void setAlgs(int algs) {
            this.algs = algs;
        }

        public int getCc_count() {
            return cc_count;
        }

        public void setCc_count(int cc_count) {
            this.cc_count = cc_count;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getDrive_count() {
            return drive_count;
        }

        public void setDrive_count(int drive_count) {
            this.drive_count = drive_count;
        }

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public long getInsert_time() {
            return insert_time;
        }

        public void setInsert_time(long insert_time) {
            this.insert_time = insert_time;
        }

        /**
         * Returns a primitive boolean, while the outer class's getIs_subscribe returns Object.
         */
        public boolean getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getPosition_area() {
            return position_area;
        }

        public void setPosition_area(int position_area) {
            this.position_area = position_area;
        }

        public int getPosition_city() {
            return position_city;
        }

        public void setPosition_city(int position_city) {
            this.position_city = position_city;
        }

        public String getPosition_id() {
            return position_id;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public String getPosition_lat() {
            return position_lat;
        }

        public void setPosition_lat(String position_lat) {
            this.position_lat = position_lat;
        }

        public String getPosition_lng() {
            return position_lng;
        }

        public void setPosition_lng(String position_lng) {
            this.position_lng = position_lng;
        }

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public int getPosition_province() {
            return position_province;
        }

        public void setPosition_province(int position_province) {
            this.position_province = position_province;
        }

        public long getPub_time() {
            return pub_time;
        }

        public void setPub_time(long pub_time) {
            this.pub_time = pub_time;
        }

        public String getRec_reason() {
            return rec_reason;
        }

        public void setRec_reason(String rec_reason) {
            this.rec_reason = rec_reason;
        }

        /**
         * Like is_subscribe, this is parceled as a single byte, not as an int.
         */
        public boolean getSelf_publish() {
            return self_publish;
        }

        public void setSelf_publish(boolean self_publish) {
            this.self_publish = self_publish;
        }

        public int getShare_count() {
            return share_count;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public long getSource_id() {
            return source_id;
        }

        public void setSource_id(long source_id) {
            this.source_id = source_id;
        }

        public String getSource_name() {
            return source_name;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public int getSource_type() {
            return source_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnq_id() {
            return unq_id;
        }

        public void setUnq_id(String unq_id) {
            this.unq_id = unq_id;
        }

        public int getUp_count() {
            return up_count;
        }

        public void setUp_count(int up_count) {
            this.up_count = up_count;
        }

        public int getVideo_length() {
            return video_length;
        }

        public void setVideo_length(int video_length) {
            this.video_length = video_length;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getView_url() {
            return view_url;
        }

        public void setView_url(String view_url) {
            this.view_url = view_url;
        }

        /**
         * Returns whatever object was last set. It is not preserved across a Parcel round trip.
         */
        public Object getItems() {
            return items;
        }

        public void setItems(Object items) {
            this.items = items;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Stores the list reference itself. The Parcel constructor relies on this: it creates an
         * empty list through setImages and then fills that same instance through getImages.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * Leaves every field except infoVisible and poiVisible at Java defaults. The two true
         * assignments match the field initializers.
         */
        public ItemsBean() {
            infoVisible = true;
            poiVisible = true;
        }

        /**
         * Android's Parcelable contract requires a public static field named CREATOR. Parcel reads
         * such as readParcelable or createTypedArrayList use it to rebuild items through the
         * Parcel constructor.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null. The framework fills
                // the slots when it reads typed arrays.
                return new ItemsBean[size];
            }
        };

        /**
         * Writes every parceled field in one fixed sequence, which the Parcel constructor mirrors
         * read for read. The flags argument is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(algs);
            dest.writeInt(cc_count);
            dest.writeInt(content_type);
            dest.writeString(creator);
            dest.writeInt(drive_count);
            dest.writeString(iid);
            dest.writeLong(insert_time);
            // Written as a single byte: 1 for true, 0 for false. The constructor reads with
            // readByte, so widening this to an int on one side only would misalign every later
            // field.
            dest.writeByte((byte) (is_subscribe ? 1 : 0));
            dest.writeInt(position_area);
            dest.writeInt(position_city);
            dest.writeString(position_id);
            dest.writeString(position_lat);
            dest.writeString(position_lng);
            dest.writeString(position_name);
            dest.writeInt(position_province);
            dest.writeLong(pub_time);
            dest.writeString(rec_reason);
            dest.writeByte((byte) (self_publish ? 1 : 0));
            dest.writeInt(share_count);
            dest.writeLong(source_id);
            dest.writeString(source_name);
            dest.writeInt(source_type);
            dest.writeInt(status);
            dest.writeString(summary);
            dest.writeString(title);
            dest.writeString(unq_id);
            dest.writeInt(up_count);
            dest.writeInt(video_length);
            dest.writeInt(view_count);
            dest.writeString(view_url);
            // The reader pairs this with readList into a fresh ArrayList, so the receiving side
            // gets its own list instance.
            dest.writeList(images);
            dest.writeInt(pointType);
            dest.writeString(centerX);
            dest.writeString(centerY);
            dest.writeDouble(centerMaxX);
            dest.writeDouble(centerMaxY);
            dest.writeDouble(centerMinX);
            dest.writeDouble(centerMinY);
            dest.writeDouble(infoMaxX);
            dest.writeDouble(infoMaxY);
            dest.writeDouble(infoMinX);
            dest.writeDouble(infoMinY);
            dest.writeDouble(poiMaxX);
            dest.writeDouble(poiMaxY);
            dest.writeDouble(poiMinX);
            dest.writeDouble(poiMinY);
            // Here 0 means true, the reverse of the byte flags above. Changing only this side or
            // only the constructor would invert all five flags in every copy rebuilt from a
            // Parcel.
            dest.writeInt(infoVisible ? 0 : 1);
            dest.writeInt(poiVisible ? 0 : 1);
            dest.writeInt(firstPriority ? 0 : 1);
            dest.writeInt(isCenter ? 0 : 1);
            dest.writeInt(isArrowUp ? 0 : 1);
            dest.writeInt(totalNum);
            dest.writeString(position_area_name);
            dest.writeString(position_city_name);
            dest.writeDouble(inverseInfoMaxX);
            dest.writeDouble(inverseInfoMaxY);
            dest.writeDouble(inverseInfoMinX);
            dest.writeDouble(inverseInfoMinY);
            // Last value written, and the constructor also reads event_time last. Any new parceled
            // field therefore goes after it on both sides.
            dest.writeLong(event_time);
        }

        /**
         * Zero means none of the written values are file descriptors. This matches writeToParcel,
         * which writes only primitives, strings and one list.
         */
        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * A seven-string location record that can cross a Parcel on its own. Here province, city
         * and area are Strings, not the ints used by ItemsBean's same-named fields. ItemsBean's
         * own writeToParcel does not write its position_data.
         */
        public static class PositionData implements Parcelable{
            public String position_id;
            public String position_name;
            public String position_lng;
            public String position_lat;
            public String position_province;
            public String position_city;
            public String position_area;

            /**
             * Protected and the only constructor, so instances can be created only in this
             * package, by subclasses, or through CREATOR. The read order is id, name, lng, lat,
             * province, city, area, with lng before lat, and writeToParcel must keep that same
             * order.
             */
            protected PositionData(Parcel in) {
                position_id = in.readString();
                position_name = in.readString();
                position_lng = in.readString();
                position_lat = in.readString();
                position_province = in.readString();
                position_city = in.readString();
                position_area = in.readString();
            }

            /**
             * Required by the Parcelable contract under the name CREATOR. It builds each instance
             * through the protected Parcel constructor.
             */
            public static final Creator<PositionData> CREATOR = new Creator<PositionData>() {
                @Override
                public PositionData createFromParcel(Parcel in) {
                    return new PositionData(in);
                }

                @Override
                public PositionData[] newArray(int size) {
                    return new PositionData[size];
                }
            };

            /**
             * The fields are also public, so these accessors are one of two ways to reach the same
             * values. Neither path validates anything.
             */
            public String getPosition_id() {
                return position_id;
            }

            public void setPosition_id(String position_id) {
                this.position_id = position_id;
            }

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public String getPosition_lng() {
                return position_lng;
            }

            public void setPosition_lng(String position_lng) {
                this.position_lng = position_lng;
            }

            public String getPosition_lat() {
                return position_lat;
            }

            public void setPosition_lat(String position_lat) {
                this.position_lat = position_lat;
            }

            public String getPosition_province() {
                return position_province;
            }

            public void setPosition_province(String position_province) {
                this.position_province = position_province;
            }

            public String getPosition_city() {
                return position_city;
            }

            public void setPosition_city(String position_city) {
                this.position_city = position_city;
            }

            public String getPosition_area() {
                return position_area;
            }

            public void setPosition_area(String position_area) {
                this.position_area = position_area;
            }

            /**
             * Zero because only strings are written, none of which are file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the seven strings in the constructor's read order, lng before lat. A null
             * field is written as a null string and comes back as null from readString.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(position_id);
                dest.writeString(position_name);
                dest.writeString(position_lng);
                dest.writeString(position_lat);
                dest.writeString(position_province);
                dest.writeString(position_city);
                dest.writeString(position_area);
            }
        }
    }

}
