/*
 * Plain data holder of three public string fields, with no behavior.
 */
package ai.talbevan.luokuang.data.entity;

public class CircleTopEntity {
    public String location;
    public String img;
    public String avatar;
}
