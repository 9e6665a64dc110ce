/*
 * Holds a circle card's avatar, type, description, entity, location, title and image list.
 */
package ai.talbevan.data.entity;

import java.util.List;

public class CircleEntity {

    public String avatar;
    public String type;
    public String des;
    public String entity;
    public String location;
    public String title;
    public List<String> imgs;
}
