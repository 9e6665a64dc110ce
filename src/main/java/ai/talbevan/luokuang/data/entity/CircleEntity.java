/*
 * Plain data holder of public string fields plus a list of image strings, with no behavior.
 */
package ai.talbevan.luokuang.data.entity;

import java.util.List;

public class CircleEntity {
    public String type;
    public String des;

    public String location;
    public List<String> imgs;
    public String title;
    public String avatar;
    public String entity;
}
