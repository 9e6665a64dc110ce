/*
 * Has the same shape as RegisterEntity (code, msg, and Data with a sign and a UserInfo), but the
 * types are declared separately, so the two cannot be used in place of each other.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class RetrievePwdEntity {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String sign;
        public UserInfo user_info;

    }

    /**
     * Here too, only UserInfo implements Serializable.
     */
    public static class UserInfo implements Serializable {

        public String user_name;
        public String sex;
        public String avatar_url;
        public String real_name;
        public String age;
        public String desc;
        public String uid;
        public String nick;


    }
}
