/*
 * Flat user profile record made of identifiers, display and location strings, an image link and a
 * list of privilege strings. All fields are public and unvalidated.
 */
package ai.talbevan.data.entity.response;

import java.util.List;

public class WXUserInfoData {
    public String openid;
    public String nickname;
    /**
     * Held as a String, so whatever text the source supplies is kept unchanged.
     */
    public String sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public List<String> privilege;
    public String unionid;

    /**
     * Every string field is single-quoted, so a null prints as 'null'. The privilege field is
     * unquoted and prints as null or in List form, for example [a, b].
     */
    @Override
    public String toString() {
        return "WXUserInfoData{" +
                "openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", language='" + language + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", privilege=" + privilege +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
