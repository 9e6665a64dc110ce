/*
 * Describes a skin payload as a tree: SkinChangeEntity holds SkinData, which holds a time value
 * and five section objects for location and refresh, search, style, function and user. Every class
 * in the tree implements Serializable, which Java serialization needs across the whole object
 * graph. time is the only numeric value, and every URL and color is a string.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

/**
 * 皮肤更换实体
 */
public class SkinChangeEntity implements Serializable{

    public SkinData skin_data;

    public static class LocationRefreshSkin implements Serializable {

        public String location_url;
        public String back_url;
        public String refresh_url;

    }

    public static class SkinData implements Serializable {

        public long time;
        public LocationRefreshSkin location_refresh_skin;
        public SearchSkin search_skin;
        public StyleSkin style_skin;
        public FunctionSkin function_skin;
        public UserSkin user_skin;
    }

    public static class FunctionSkin implements Serializable {

        public String notice_url;
        /**
         * Text colors are stored as strings, so whoever applies them must parse them.
         */
        public String notice_text_color;
        public String subsource_url;
        public String subsource_text_color;
        public String publish_url;
        public String publish_back_url;

    }

    public static class StyleSkin implements Serializable {

        public String back_url;
    }

    public static class SearchSkin implements Serializable {

        public String search_url;
        public String back_url;
        public String search_text;
        public String search_text_color;

    }

    public static class UserSkin implements Serializable {

        public String headframe_color;

    }
}
