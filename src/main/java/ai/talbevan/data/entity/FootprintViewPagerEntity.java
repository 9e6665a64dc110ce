/*
 * Holds a start index and a list of entries, each with a type, image, url, width and height.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class FootprintViewPagerEntity implements Serializable {

    public int index;
    public List<Entity> entitys;

    public class Entity implements Serializable{
        public int type;
        public String img;
        public String url;
        public int width;
        public int height;
    }
}
