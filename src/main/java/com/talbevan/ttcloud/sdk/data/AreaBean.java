package com.talbevan.ttcloud.sdk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of the area list: provinces, each with its cities.
 */
public class AreaBean implements Serializable {
    private int code;
    private String msg;
    private List<Region> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Region> getData() {
        return data;
    }

    public static class Region implements Serializable {
        private long id;
        private String name;
        @SerializedName(value = "childrenData", alternate = {"children"})
        private List<Region> childrenData;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Region> getChildrenData() {
            return childrenData;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
