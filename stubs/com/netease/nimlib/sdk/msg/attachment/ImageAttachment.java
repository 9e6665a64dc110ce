// Stand-in for the NetEase NIM SDK (not served): a picture sent with a message
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
}
