/*
 * Holds a timestamp and one PageData page of RPItem entries together with its paging counters.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class RedPackageDirectionalEntity implements Serializable {
    public long timestamp;
    public PageData page_data;

    /**
     * RPItem is a non-static inner class, so it needs an enclosing instance; this method uses the
     * current one and returns a new item on every call.
     */
    public RPItem getRPItem() {
        return new RPItem();
    }

    public class RPItem implements Serializable {
        public String mid;     //红包id(文章id )
        public String red_uid;
        public String red_message;
        public String red_user_name;
        public String red_user_icon;
    }

    public class PageData implements Serializable {
        public List<RPItem> data;

        public int end_row;
        public int page_num;
        public int page_size;
        public int pages;
        public int start_row;
        public int total;
    }
}
