/*
 * Holds an app configuration tree: theme, type, search text, list format, search settings with hot
 * words, cold-start settings with raw tag maps, and a list of columns that each carry sub-columns.
 * Every nested type is static and Serializable, so the whole tree can be passed through Java
 * serialization.
 */
package ai.talbevan.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigEntity implements Serializable {

    public Theme theme;
    public String type;
    public String search;
    public Format format;
    public SearchConfig search_config;
    public ColdStart coldStart;
    public List<Columns> columns;

    public static class Theme implements Serializable{

        public String name;
    }

    public static class Format implements Serializable {

        public String list_style;
    }

    public static class SearchConfig implements Serializable {

        public String document;
        public List<String> hot_words;
    }

    public static class ColdStart implements Serializable{

        public String enable;
        public String custom;
        public String confirm;
        /**
         * Raw Map elements, so readers get untyped keys and values and must cast them.
         */
        public ArrayList<Map> tags;
    }

    public static class Columns implements Serializable{

        public String name;
        public String type;
        public String order;
        public String id;
        public String link_url;
        /**
         * The JSON key list_style is read into listStyle; the other column fields use their own
         * names.
         */
        @SerializedName("list_style")
        public String listStyle;
        public List<SubColumns> subColumns;
    }

    public static class SubColumns implements Serializable{

        public String name;
        public String id;
        /**
         * A plain boolean, so it is false until set.
         */
        public boolean isSelected;
    }
}
