// Stand-in for the NetEase NIM SDK (not served): the payload of a non-text message, carried as JSON
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
