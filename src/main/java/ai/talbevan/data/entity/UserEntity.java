/*
 * Holds a user profile, tokens and three nested groups of counters and flags. The public fields
 * carry most of the data, and description is the one private field that has accessors.
 */
package ai.talbevan.data.entity;

public class UserEntity {

    public String user_name;
    public String gender;
    public String icon;
    public String access_token;
    public String birth;
    public String desc;
    public String accid;
    public String mobile;
    public String refresh_token;
    public String creator_level;
    public String creator_level_icon;
    public String uid;
    public boolean view;
    public int click_count;
    public boolean bind_mobile;
    public String cover;
    public Ext ext;
    public String source_id;
    public CountInfo count_info;
    public BehaviorMsg behavior_msg;
    /**
     * The int fields in CountInfo, BehaviorMsg and Ext default to 0 when they are not set.
     */
    public static class CountInfo {
        public int fans_count;
        public int sub_source_count;
        public int pub_content_count;
        public int comment_count;

    }
    public static class BehaviorMsg {
        public int has_subsource;
        public int has_comment;
        public int has_up;
    }

    public static class Ext {
        public int sub_place_count;
    }

    private String nickName;
    private String converUrl;
    /**
     * description is private, so outside code reaches it only through getDescription and
     * setDescription. It is separate from the public desc field.
     */
    private String description;
    private String userId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
