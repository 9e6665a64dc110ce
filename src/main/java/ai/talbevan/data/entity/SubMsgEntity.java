/*
 * Holder in which the server values are strings and the two booleans default to false. The
 * annotation only silences unused-member warnings and changes nothing at runtime.
 */
package ai.talbevan.data.entity;

@SuppressWarnings("unused")
public class SubMsgEntity {

    public String icon;
    public String description;
    public String source_id;
    public String source_type;
    public String source_num;
    public String source_name;
    public String app_id;
    public String creator_level;
    public String creator_level_icon;
    public String subsource_status;
    public String subscribe_time;
    public boolean editStatus;
    public boolean isChecked;

}
