/*
 * Flat token reply with no code or msg envelope. Its field names mirror snake_case keys, and
 * expires_in is kept as a string rather than a number.
 */
package ai.talbevan.data.entity.response;

public class WXTokenResponse {
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    /**
     * Wraps every field in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "WXTokenResponse{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
