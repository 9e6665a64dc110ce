/*
 * Builds a request object in two parts, Params and Body, and the constructor creates both, so
 * neither is null after construction. Params fills itself when it is created, using the device id
 * helper, the login helper and the current clock. Body sets some text fields to empty strings and
 * leaves every other field at its Java default, so callers must fill those in before use.
 */
package ai.talbevan.data.entity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.util.AndroidIdUtil;

public class RedPackageSendRequestParam {

    public Params params;
    public Body body;

    public RedPackageSendRequestParam() {
        this.params = new Params();
        this.body = new Body();
    }

    /**
     * Params is a non-static inner class, so creating it needs an outer instance, which the
     * constructor supplies.
     */
    public class Params {

        public String guid = AndroidIdUtil.getUniquePsuedoID();
        /**
         * getUid is called twice. A null uid becomes an empty string, so this field is never null.
         */
        public String uid = LoginUtil.getUid() == null ? "" : LoginUtil.getUid();
        public String plt = "android";
        public String ver = "";
        /**
         * Holds the time in milliseconds at the moment Params is created, not the moment the
         * request is sent.
         */
        public String dt = String.valueOf(System.currentTimeMillis());
        /**
         * sign starts empty and nonce starts at 0. Nothing in this class computes either value.
         */
        public String sign = "";
        public int nonce;


    }

    /**
     * The fields set to empty strings are never null at creation. Other strings, such as mid, to
     * and nickname, start null, and numeric fields start at 0.
     */
    public class Body {
        public String message = "";
        public String title = "";
        public String content = "";
        public int distribute_type;
        public String topic = "";
        public String item = "";
        public String refer_article_id = "";
        public long money;
        public String mid;
        public long number;
        public int range;
        public int pay_channel;
        public String to;
        public boolean isopen;
        public int type;
        public String nickname;
        public String usericon;
        public int content_type;
        public String uid;
        public String video_task_id;
        public String position_id;
        public String position_name;
        public String position_lat;
        public String position_lng;
        public int position_area;
        public int position_city;
        public int position_province;
        public String summary;
    }

}
