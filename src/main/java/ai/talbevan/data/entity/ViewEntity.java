/*
 * Holds an Item with text fields, a single imgs string and a separate images list. Content is an
 * independent nested type with three strings.
 */
package ai.talbevan.data.entity;

import java.util.List;

public class ViewEntity {

    public Item item;

    public static class Item {

        public String title;
        public String summary;
        public String imgs;
        public String content;
        public String creator;
        public String up_count;
        public String mid;
        public String topic;
        public List<String> images;

    }

    public static class Content {

    public String title;
    public String describe;
    public String url;

    }

}
