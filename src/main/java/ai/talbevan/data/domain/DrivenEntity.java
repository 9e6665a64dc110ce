/*
 * Plain holder of six string fields, all null until filled.
 */
package ai.talbevan.data.domain;

public class DrivenEntity {
    public String id;
    public String driven_iid;
    public String driven_uid;
    public String driven_time;
    public String icon;
    public String user_name;
}
