/*
 * Wraps one item of view data: ids, text fields, an up count and an image list.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

import java.util.List;

public class ViewEntity {
    public Item item;

    public static class Item {
        public String mid;
        public String content;
        public String creator;
        public String title;
        /**
         * A single string, kept alongside the images list; both can be filled at once.
         */
        public String imgs;
        public String summary;
        public String topic;
        public String up_count;
        public List<String> images;
    }

    public static class Content {
        public String url;
        public String title;
        public String describe;
    }
}
