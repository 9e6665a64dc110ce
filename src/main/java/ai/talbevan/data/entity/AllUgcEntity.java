/*
 * Holds one subscribed source's profile: app id, creator level and icon, icon, description, source
 * identifiers and subscribe time. All of these are strings; the subscription status is an int.
 */
package ai.talbevan.data.entity;

public class AllUgcEntity {

    public String app_id;
    public String creator_level;
    public String creator_level_icon;
    public String icon;
    public String description;
    public String source_name;
    public String source_id;
    public String source;
    public String source_type;
    public String source_num;
    public String subscribe_time;
    public int subsource_status;
}
