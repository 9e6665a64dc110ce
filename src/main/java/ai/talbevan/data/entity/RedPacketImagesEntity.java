/*
 * Image descriptor whose width and height are kept as strings, not numbers.
 */
package ai.talbevan.data.entity;

public class RedPacketImagesEntity {

    public String url;
    public String type;
    public String width;
    public String height;
}
