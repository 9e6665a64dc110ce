// Stand-in for the NetEase NIM SDK (not served): the verdict of the local word filter (0 pass, 1 replace, 2 block,
// 3 flag) and the text after it
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}
