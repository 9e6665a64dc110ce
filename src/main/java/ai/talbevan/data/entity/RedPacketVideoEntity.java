/*
 * Video descriptor in which the length is an int but the width and height are strings.
 */
package ai.talbevan.data.entity;

public class RedPacketVideoEntity{

    public String url;
    public String video_name;
    public int video_length;
    public String video_width;
    public String video_height;
}
