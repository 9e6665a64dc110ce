// Stand-in for the old Weibo SDK's WeiboMultiMessage: the message to share
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
}
