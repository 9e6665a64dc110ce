/*
 * Reports the usable and login states as ints, plus a uid, a message and two string flags.
 */
package ai.talbevan.data.entity;

public class CheckUserStateEntity {

    public int able_status;//账号可使用状态
    public int login_status;//登录状态
    public String uid;
    public String message;
    public String im_red_status;
    public String nuTalk;
}
