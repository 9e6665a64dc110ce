// Stand-in for the NetEase NIM SDK (not served): whether a message counts as unread, is pushed and kept in history
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
