/*
 * Holds a receive record list: paging data with one row per receiver, a separate lucky entry, and
 * counts and times. Values such as total, pages and the counts are strings, so they must be parsed
 * before arithmetic.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class GetCashRecordEntity implements Serializable {

    public PageData page_data;
    public String timestamp;
    public String redreceive_count;
    public String red_createtime;
    public LuckyData lucky_data;
    public String redall_count;
    public String red_endtime;

    public static class PageData implements Serializable {

        public String total;
        public String pages;
        public String page_num;
        public String page_size;
        public String start_row;
        public String end_row;
        public List<Data> data;

        public static class Data implements Serializable{

            public String user_name;
            public String icon;
            public String money;
            public String received_time;
            public String source_id;
            public String uid;
            /**
             * A plain boolean, so it is false unless the data sets it.
             */
            public boolean isLucky;
            public String creator_level;
            public String creator_level_icon;
        }
    }

    /**
     * Has the same fields as PageData.Data but is a separate class, so a field added to one does
     * not appear in the other.
     */
    public static class LuckyData implements Serializable {

        public String user_name;
        public String icon;
        public String money;
        public String received_time;
        public String uid;
        public String source_id;
        public boolean isLucky;
        public String creator_level;
        public String creator_level_icon;
       }
}
