package com.talbevan.ttcloud.sdk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of the POI category list (the search result tabs).
 */
public class SearchResultCategoryDataBean implements Serializable {
    private int code;
    private String msg;
    private List<SearchResultCategory> data;

    public List<SearchResultCategory> getData() {
        return data;
    }

    public static class SearchResultCategory implements Serializable {
        private int id;
        @SerializedName(value = "name", alternate = {"category_name"})
        private String categoryName;

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
