/*
 * Type numbers carried in the envelope; 0 marks unrecognised content.
 */
package com.talbevan.ttcloud.nim.extension;

/**
 * 自定义消息类型
 */

public interface CustomAttachmentType {

    int LKArticle = 1;

    int LKTip = 2;

    int LKHomePage = 3;

    int LKFootPrint = 4;

    int LKRedPacket = 5;
}
