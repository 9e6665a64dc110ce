/*
 * Response wrapper with code and msg at the top level and a Data object that carries a sign string
 * and a UserInfo.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class RegisterEntity {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String sign;
        public UserInfo user_info;

    }

    /**
     * UserInfo is the only type in this class that implements Serializable. The outer class and
     * Data do not.
     */
    public static class UserInfo implements Serializable{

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
