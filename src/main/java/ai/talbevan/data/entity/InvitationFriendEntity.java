/*
 * Holds a timestamp, a code, and page data wrapping a list of user entries. Each entry has a media
 * id, uid, name, icon, id and creation time.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class InvitationFriendEntity implements Serializable {

    public PageData page_data;
    public String timestamp;
    public String code;

    public static class Data implements Serializable {

        public String media_id;
        public String uid;
        public String user_name;
        public String icon;
        public String id;
        public String gmt_create;
    }

    public static class PageData implements Serializable {

        public List<Data> data;
    }
}
