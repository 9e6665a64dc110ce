/*
 * Holds the access and refresh tokens, user id, int status, first-login flag, and a token and
 * account id for a second service.
 */
package ai.talbevan.data.entity;

public class LoginEntityNew {

    public String access_token;
    public String refresh_token;
    public String uid;
    public int user_status;
    public boolean is_first_login;
    public String netease_yunxin_token;
    public String netease_yunxin_accid;

}
