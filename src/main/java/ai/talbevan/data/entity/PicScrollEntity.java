/*
 * Describes one scrolling picture: image URL, title, and a link type with its target URL.
 */
package ai.talbevan.data.entity;

public class PicScrollEntity {
    public String link_type;
    public String img_url;
    public String link_url;
    public String title;
}
