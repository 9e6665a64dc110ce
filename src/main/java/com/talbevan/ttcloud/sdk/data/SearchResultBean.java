package com.talbevan.ttcloud.sdk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of the POI search: one page of places and the total.
 */
public class SearchResultBean implements Serializable {
    private int code;
    private String msg;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private int total;
        private List<SearchResult> data;

        public int getTotal() {
            return total;
        }

        public List<SearchResult> getData() {
            return data;
        }

        public static class SearchResult implements Serializable {
            @SerializedName(value = "id", alternate = {"position_id"})
            private String id;
            private String name;
            private String address;
            @SerializedName("area_code")
            private String areaCode;
            @SerializedName("area_name")
            private String areaName;
            private long distance;
            private String lat;
            private String lon;
            private String tel;
            @SerializedName("category_name")
            private String categoryName;
            @SerializedName("category_back_color")
            private String categoryBackColor;
            @SerializedName("category_text_color")
            private String categoryTextColor;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public long getDistance() {
                return distance;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getTel() {
                return tel;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryBackColor() {
                return categoryBackColor;
            }

            public String getCategoryTextColor() {
                return categoryTextColor;
            }
        }
    }
}
