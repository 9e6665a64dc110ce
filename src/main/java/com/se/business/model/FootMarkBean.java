package com.se.business.model;

import java.util.List;

/**
 * A footprint (route book) as the map reads it: the footprint JSON with its items, plus the layout state the
 * track drawing keeps on each item.
 */
public class FootMarkBean {

    private boolean isHandled;
    private List<ItemsBean> items;

    public boolean isHandled() {
        return isHandled;
    }

    public void setHandled(boolean handled) {
        isHandled = handled;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String centerX;
        private String centerY;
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
        private boolean infoVisible = true;
        private boolean poiVisible = true;
        private boolean firstPriority;
        private boolean center;
        private boolean arrowUp;
        private int totalNum;
        private double inverseInfoMaxX;
        private double inverseInfoMaxY;
        private double inverseInfoMinX;
        private double inverseInfoMinY;
        private int pointType;
        private int cc_count;
        private int content_type;
        private String content;
        private String creator;
        private String creator_level;
        private int drive_count;
        private String iid;
        private boolean is_subscribe;
        private int position_area;
        private String position_area_name;
        private int position_city;
        private String position_city_name;
        private String position_id;
        private String position_lat;
        private String position_lng;
        private String position_name;
        private int position_province;
        private long pub_time;
        private boolean self_publish;
        private long source_id;
        private String source_icon;
        private String source_name;
        private int source_type;
        private int status;
        private String summary;
        private String title;
        private int up_count;
        private int video_length;
        private int view_count;
        private String view_url;
        private List<String> images;
        private PositionData position_data;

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

        public double getInfoMaxY() {
            return infoMaxY;
        }

        public void setInfoMaxY(double infoMaxY) {
            this.infoMaxY = infoMaxY;
        }

        public double getInfoMinX() {
            return infoMinX;
        }

        public void setInfoMinX(double infoMinX) {
            this.infoMinX = infoMinX;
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

        public double getCenterMaxY() {
            return centerMaxY;
        }

        public void setCenterMaxY(double centerMaxY) {
            this.centerMaxY = centerMaxY;
        }

        public double getCenterMinX() {
            return centerMinX;
        }

        public void setCenterMinX(double centerMinX) {
            this.centerMinX = centerMinX;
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

        public double getPoiMaxY() {
            return poiMaxY;
        }

        public void setPoiMaxY(double poiMaxY) {
            this.poiMaxY = poiMaxY;
        }

        public double getPoiMinX() {
            return poiMinX;
        }

        public void setPoiMinX(double poiMinX) {
            this.poiMinX = poiMinX;
        }

        public double getPoiMinY() {
            return poiMinY;
        }

        public void setPoiMinY(double poiMinY) {
            this.poiMinY = poiMinY;
        }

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

        public boolean isFirstPriority() {
            return firstPriority;
        }

        public void setFirstPriority(boolean firstPriority) {
            this.firstPriority = firstPriority;
        }

        public boolean isCenter() {
            return center;
        }

        public void setCenter(boolean center) {
            this.center = center;
        }

        public boolean isArrowUp() {
            return arrowUp;
        }

        public void setArrowUp(boolean arrowUp) {
            this.arrowUp = arrowUp;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public double getInverseInfoMaxX() {
            return inverseInfoMaxX;
        }

        public void setInverseInfoMaxX(double inverseInfoMaxX) {
            this.inverseInfoMaxX = inverseInfoMaxX;
        }

        public double getInverseInfoMaxY() {
            return inverseInfoMaxY;
        }

        public void setInverseInfoMaxY(double inverseInfoMaxY) {
            this.inverseInfoMaxY = inverseInfoMaxY;
        }

        public double getInverseInfoMinX() {
            return inverseInfoMinX;
        }

        public void setInverseInfoMinX(double inverseInfoMinX) {
            this.inverseInfoMinX = inverseInfoMinX;
        }

        public double getInverseInfoMinY() {
            return inverseInfoMinY;
        }

        public void setInverseInfoMinY(double inverseInfoMinY) {
            this.inverseInfoMinY = inverseInfoMinY;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public int getCc_count() {
            return cc_count;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator_level(String creator_level) {
            this.creator_level = creator_level;
        }

        public int getDrive_count() {
            return drive_count;
        }

        public String getIid() {
            return iid;
        }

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

        public String getPosition_area_name() {
            return position_area_name;
        }

        public int getPosition_city() {
            return position_city;
        }

        public void setPosition_city(int position_city) {
            this.position_city = position_city;
        }

        public String getPosition_city_name() {
            return position_city_name;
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

        public String getPosition_lng() {
            return position_lng;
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

        public boolean getSelf_publish() {
            return self_publish;
        }

        public long getSource_id() {
            return source_id;
        }

        public void setSource_icon(String source_icon) {
            this.source_icon = source_icon;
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

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUp_count() {
            return up_count;
        }

        public int getVideo_length() {
            return video_length;
        }

        public int getView_count() {
            return view_count;
        }

        public String getView_url() {
            return view_url;
        }

        public List<String> getImages() {
            return images;
        }

        public PositionData getPosition_data() {
            return position_data;
        }

        public static class PositionData {
            private String position_lat;
            private String position_lng;
            private String position_name;

            public String getPosition_lat() {
                return position_lat;
            }

            public String getPosition_lng() {
                return position_lng;
            }

            public String getPosition_name() {
                return position_name;
            }
        }
    }
}
