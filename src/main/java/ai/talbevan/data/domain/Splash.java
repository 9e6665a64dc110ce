/*
 * Holds a splash configuration: an id, a name, a stay time and a list of item entries. Each entry
 * carries a type, url, link, title and a nested Content with a name and mid.
 */
package ai.talbevan.data.domain;

import java.io.Serializable;
import java.util.List;

public class Splash implements Serializable {

    public String id;
    public String name;
    public int stay_time;
    public List<Data> item_config;

    public class Data implements Serializable {

        public int type;
        public String url;
        public String link;
        public String title;
        public Content content;

    }

    public class Content  implements Serializable {

        public String name;
        public String mid;

    }
}
