/*
 * Public mutable fields bundling a position, counts and flags; ints default to zero.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class DetailCloseEvent {
    public int position;
    public int commentCount;
    public int upCount;
    public boolean isUp;
    public boolean isCollect;
    public int channelId;
    public int type;
    public int lightUpNum;
}
