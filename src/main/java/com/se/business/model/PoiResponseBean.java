package com.se.business.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of the map POI service (get_poi_content): one DataBean per requested tile, each with its POI items.
 */
public class PoiResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** The request time the reply answers; older replies are dropped. */
        private String dt;
        private List<DataListBean> data_list;

        public String getDt() {
            return dt;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        /**
         * One POI on the map: the server fields, then the layout state the clustering and yield code works in.
         */
        public static class DataListBean implements Parcelable {

            private double x;
            private double y;
            private double minx;
            private double maxx;
            private double miny;
            private double maxy;
            private String w;
            private String h;
            private int content_type;
            private int ui_type;
            private String mid;
            private String img;
            private String title;
            private String content;
            private String remark;
            private String frame_url;
            private String poi_icon;
            private String poi_text_color;
            private String source_icon;
            private String source_name;
            private String source_url;
            private String position_id;
            private String position_name;
            private String position_area;
            private String position_city;
            private String position_province;
            private int source_type;
            private int creator_level;
            private int hot_level;
            private boolean is_subscribe;
            private String[] channel_id;
            private double centerX;
            private double centerY;
            private double centerMinX;
            private double centerMaxX;
            private double centerMinY;
            private double centerMaxY;
            private boolean left;
            private boolean top;
            private boolean right;
            private boolean bottom;
            private boolean center;
            private boolean displayed;
            private boolean newPublish;
            private boolean pre;
            private boolean leftTop;
            private boolean leftBottom;
            private boolean rightTop;
            private boolean rightBottom;
            private int show;
            private int num;
            private int numType;
            private int numPos;
            private RectF circleRect;
            private RectF picRect;

            public DataListBean() {
            }

            protected DataListBean(Parcel in) {
                x = in.readDouble();
                y = in.readDouble();
                minx = in.readDouble();
                maxx = in.readDouble();
                miny = in.readDouble();
                maxy = in.readDouble();
                w = in.readString();
                h = in.readString();
                content_type = in.readInt();
                ui_type = in.readInt();
                mid = in.readString();
                img = in.readString();
                title = in.readString();
                content = in.readString();
                remark = in.readString();
                frame_url = in.readString();
                poi_icon = in.readString();
                poi_text_color = in.readString();
                source_icon = in.readString();
                source_name = in.readString();
                source_url = in.readString();
                position_id = in.readString();
                position_name = in.readString();
                position_area = in.readString();
                position_city = in.readString();
                position_province = in.readString();
                source_type = in.readInt();
                creator_level = in.readInt();
                hot_level = in.readInt();
                is_subscribe = in.readByte() != 0;
                channel_id = in.createStringArray();
                centerX = in.readDouble();
                centerY = in.readDouble();
                centerMinX = in.readDouble();
                centerMaxX = in.readDouble();
                centerMinY = in.readDouble();
                centerMaxY = in.readDouble();
                left = in.readByte() != 0;
                top = in.readByte() != 0;
                right = in.readByte() != 0;
                bottom = in.readByte() != 0;
                center = in.readByte() != 0;
                displayed = in.readByte() != 0;
                newPublish = in.readByte() != 0;
                pre = in.readByte() != 0;
                leftTop = in.readByte() != 0;
                leftBottom = in.readByte() != 0;
                rightTop = in.readByte() != 0;
                rightBottom = in.readByte() != 0;
                show = in.readInt();
                num = in.readInt();
                numType = in.readInt();
                numPos = in.readInt();
            }

            public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
                @Override
                public DataListBean createFromParcel(Parcel in) {
                    return new DataListBean(in);
                }

                @Override
                public DataListBean[] newArray(int size) {
                    return new DataListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(x);
                dest.writeDouble(y);
                dest.writeDouble(minx);
                dest.writeDouble(maxx);
                dest.writeDouble(miny);
                dest.writeDouble(maxy);
                dest.writeString(w);
                dest.writeString(h);
                dest.writeInt(content_type);
                dest.writeInt(ui_type);
                dest.writeString(mid);
                dest.writeString(img);
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(remark);
                dest.writeString(frame_url);
                dest.writeString(poi_icon);
                dest.writeString(poi_text_color);
                dest.writeString(source_icon);
                dest.writeString(source_name);
                dest.writeString(source_url);
                dest.writeString(position_id);
                dest.writeString(position_name);
                dest.writeString(position_area);
                dest.writeString(position_city);
                dest.writeString(position_province);
                dest.writeInt(source_type);
                dest.writeInt(creator_level);
                dest.writeInt(hot_level);
                dest.writeByte(is_subscribe ? (byte) 1 : 0);
                dest.writeStringArray(channel_id);
                dest.writeDouble(centerX);
                dest.writeDouble(centerY);
                dest.writeDouble(centerMinX);
                dest.writeDouble(centerMaxX);
                dest.writeDouble(centerMinY);
                dest.writeDouble(centerMaxY);
                dest.writeByte(left ? (byte) 1 : 0);
                dest.writeByte(top ? (byte) 1 : 0);
                dest.writeByte(right ? (byte) 1 : 0);
                dest.writeByte(bottom ? (byte) 1 : 0);
                dest.writeByte(center ? (byte) 1 : 0);
                dest.writeByte(displayed ? (byte) 1 : 0);
                dest.writeByte(newPublish ? (byte) 1 : 0);
                dest.writeByte(pre ? (byte) 1 : 0);
                dest.writeByte(leftTop ? (byte) 1 : 0);
                dest.writeByte(leftBottom ? (byte) 1 : 0);
                dest.writeByte(rightTop ? (byte) 1 : 0);
                dest.writeByte(rightBottom ? (byte) 1 : 0);
                dest.writeInt(show);
                dest.writeInt(num);
                dest.writeInt(numType);
                dest.writeInt(numPos);
            }

            public double getX() {
                return x;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getY() {
                return y;
            }

            public void setY(double y) {
                this.y = y;
            }

            public double getMinx() {
                return minx;
            }

            public void setMinx(double minx) {
                this.minx = minx;
            }

            public double getMaxx() {
                return maxx;
            }

            public void setMaxx(double maxx) {
                this.maxx = maxx;
            }

            public double getMiny() {
                return miny;
            }

            public void setMiny(double miny) {
                this.miny = miny;
            }

            public double getMaxy() {
                return maxy;
            }

            public void setMaxy(double maxy) {
                this.maxy = maxy;
            }

            public String getW() {
                return w;
            }

            public String getH() {
                return h;
            }

            public int getContent_type() {
                return content_type;
            }

            public void setContent_type(int content_type) {
                this.content_type = content_type;
            }

            public int getUi_type() {
                return ui_type;
            }

            public void setUi_type(int ui_type) {
                this.ui_type = ui_type;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRemark() {
                return remark;
            }

            public String getFrame_url() {
                return frame_url;
            }

            public void setFrame_url(String frame_url) {
                this.frame_url = frame_url;
            }

            public String getPoi_icon() {
                return poi_icon;
            }

            public void setPoi_icon(String poi_icon) {
                this.poi_icon = poi_icon;
            }

            public String getPoi_text_color() {
                return poi_text_color;
            }

            public void setPoi_text_color(String poi_text_color) {
                this.poi_text_color = poi_text_color;
            }

            public String getSource_icon() {
                return source_icon;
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

            public String getSource_url() {
                return source_url;
            }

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

            public String getPosition_area() {
                return position_area;
            }

            public void setPosition_area(String position_area) {
                this.position_area = position_area;
            }

            public String getPosition_city() {
                return position_city;
            }

            public void setPosition_city(String position_city) {
                this.position_city = position_city;
            }

            public String getPosition_province() {
                return position_province;
            }

            public void setPosition_province(String position_province) {
                this.position_province = position_province;
            }

            public int getSource_type() {
                return source_type;
            }

            public void setSource_type(int source_type) {
                this.source_type = source_type;
            }

            public int getCreator_level() {
                return creator_level;
            }

            public void setCreator_level(int creator_level) {
                this.creator_level = creator_level;
            }

            public int getHot_level() {
                return hot_level;
            }

            public boolean isIs_subscribe() {
                return is_subscribe;
            }

            public void setIs_subscribe(boolean is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            public String[] getChannel_id() {
                return channel_id;
            }

            public double getCenterX() {
                return centerX;
            }

            public void setCenterX(double centerX) {
                this.centerX = centerX;
            }

            public double getCenterY() {
                return centerY;
            }

            public void setCenterY(double centerY) {
                this.centerY = centerY;
            }

            public double getCenterMinX() {
                return centerMinX;
            }

            public void setCenterMinX(double centerMinX) {
                this.centerMinX = centerMinX;
            }

            public double getCenterMaxX() {
                return centerMaxX;
            }

            public void setCenterMaxX(double centerMaxX) {
                this.centerMaxX = centerMaxX;
            }

            public double getCenterMinY() {
                return centerMinY;
            }

            public void setCenterMinY(double centerMinY) {
                this.centerMinY = centerMinY;
            }

            public double getCenterMaxY() {
                return centerMaxY;
            }

            public void setCenterMaxY(double centerMaxY) {
                this.centerMaxY = centerMaxY;
            }

            public boolean isLeft() {
                return left;
            }

            public void setLeft(boolean left) {
                this.left = left;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public boolean isRight() {
                return right;
            }

            public void setRight(boolean right) {
                this.right = right;
            }

            public boolean isBottom() {
                return bottom;
            }

            public void setBottom(boolean bottom) {
                this.bottom = bottom;
            }

            public boolean isCenter() {
                return center;
            }

            public void setCenter(boolean center) {
                this.center = center;
            }

            public boolean isDisplayed() {
                return displayed;
            }

            public void setDisplayed(boolean displayed) {
                this.displayed = displayed;
            }

            public boolean isNewPublish() {
                return newPublish;
            }

            public void setNewPublish(boolean newPublish) {
                this.newPublish = newPublish;
            }

            public boolean isPre() {
                return pre;
            }

            public void setLeftTop(boolean leftTop) {
                this.leftTop = leftTop;
            }

            public void setLeftBottom(boolean leftBottom) {
                this.leftBottom = leftBottom;
            }

            public void setRightTop(boolean rightTop) {
                this.rightTop = rightTop;
            }

            public void setRightBottom(boolean rightBottom) {
                this.rightBottom = rightBottom;
            }

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getNumType() {
                return numType;
            }

            public void setNumType(int numType) {
                this.numType = numType;
            }

            public void setNumPos(int numPos) {
                this.numPos = numPos;
            }

            public void setCircleRect(RectF circleRect) {
                this.circleRect = circleRect;
            }

            public void setPicRect(RectF picRect) {
                this.picRect = picRect;
            }
        }
    }
}
