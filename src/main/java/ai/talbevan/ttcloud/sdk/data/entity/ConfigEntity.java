/*
 * Models a configuration payload as a tree of nested classes: a top-level type, a column list with
 * sub-columns, search settings, cold-start data, a list format and a theme. Every nested class is
 * also Serializable, so the whole tree can go through Java serialization. Gson fills fields by
 * their JSON-style names, and list_style in Columns is mapped onto the camel-case listStyle field.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigEntity implements Serializable {

    public String type;
    public List<Columns> columns;
    public SearchConfig search_config;
    public ColdStart coldStart;
    public String search;

    public Format format;
    public Theme theme;

    public static class ColdStart implements Serializable {
        public String confirm;
        public String enable;
        /**
         * Raw Map elements carry no declared key or value types, so readers must cast entries.
         */
        public ArrayList<Map> tags;
        public String custom;
    }

    public static class Format implements Serializable {
        public String list_style;
    }

    public static class Theme implements Serializable {
        public String name;
    }

    public static class Columns implements Serializable {
        public String id;
        public String name;
        public String type;
        public String link_url;
        public List<SubColumns> subColumns;
        @SerializedName("list_style")
        public String listStyle;
        public String order;
    }

    public static class SubColumns implements Serializable {
        public String id;
        public String name;
        /**
         * Defaults to false when the JSON omits it.
         */
        public boolean isSelected;
    }

    public static class SearchConfig implements Serializable {
        public List<String> hot_words;
        public String document;
    }
}
