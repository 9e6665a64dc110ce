/*
 * Holds paging values as strings and a list of Notice items.
 */
package ai.talbevan.data.entity;

import java.util.List;

public class SystemNewsEntity {

    public String pl;
    public String num;
    public String pn;
    public List<Notice> notice;

    /**
     * Notice is a non-static inner class, so creating one in code needs an enclosing
     * SystemNewsEntity instance. Its two booleans start false.
     */
    public class Notice {

        public String publisher;
        public String id;
        public String content;
        public String create_time;

        public boolean editStatus;
        public boolean isChecked;
    }
}
