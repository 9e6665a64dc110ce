// Stand-in for the NetEase NIM SDK (not served): a video sent with a message
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
}
