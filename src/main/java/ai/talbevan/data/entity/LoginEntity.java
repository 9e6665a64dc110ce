/*
 * Models a login reply as a status code and message that wrap a Data payload, which pairs a
 * UserInfo with a sign string.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable{

    public int code;
    public String msg;
    public Data data;

    /**
     * The nested types are static and Serializable too, because serializing a LoginEntity writes
     * its whole object graph and fails on any member that is not serializable.
     */
    public static class Data implements Serializable {
        public UserInfo user_info;
        public String sign;
    }

    public static class UserInfo implements Serializable {
        public String uid;
        public String user_name;
        public String real_name;
        public String nick;
        public String sex;
        public String icon;
        public String age;
        public String desc;
    }
}
