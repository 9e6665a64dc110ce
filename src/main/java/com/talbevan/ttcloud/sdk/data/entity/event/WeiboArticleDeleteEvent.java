/*
 * Two public ints, position and channelType, both zero until set.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class WeiboArticleDeleteEvent {

    public int position;
    public int channelType;

}
