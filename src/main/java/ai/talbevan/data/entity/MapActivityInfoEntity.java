/*
 * Describes one map activity entry: PNG and GIF icon URLs, title, summary, page and share links,
 * and an integer type.
 */
package ai.talbevan.data.entity;

public class MapActivityInfoEntity {

    public String icon_png_url;
    public String icon_gif_url;
    public String title;
    public String summary;
    public String h5_url;
    public String share_url;
    public String share;
    public int type;
}
