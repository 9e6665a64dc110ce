package ai.talbevan.data.domain;

import java.io.Serializable;

/**
 * The signed-in or viewed user's profile, cached in ACache under "user_info".
 */
public class User implements Serializable {
    public String uid;
    public String sign;
    public String name;
    public String nick;
    public String avatar_url;
    public String creator_level;
    public String creator_level_icon;
    public String desc;
    public String mobile;
    public String sex;
    public String age;
    public String accid;
    public String cover;
    public String sourceId;
    public String shareUrl;
    public String link_name;
    public int fansCount;
    public int subSourceCount;
    public boolean bindMobile;

    public String getSourceId() {
        return sourceId;
    }

    public String getName() {
        return name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
