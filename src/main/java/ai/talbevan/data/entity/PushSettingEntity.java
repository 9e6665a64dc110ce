/*
 * Holds push preferences: a do-not-disturb window kept as start and end strings with its int
 * status, plus one int switch for each notification kind.
 */
package ai.talbevan.data.entity;

public class PushSettingEntity {
    public String undisturb_start;
    public String undisturb_end;
    public int undisturb_status;//免打扰状态 ： 0：开启， 1：关闭

    public int comment_status;
    public int private_status;
    public int up_status;
    public int red_status;
    public int subscribe_status;
    public int im_status;
}
