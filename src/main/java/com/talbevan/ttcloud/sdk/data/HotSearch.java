/*
 * Holds a private content string behind a getter and setter, plus a public list named data that
 * stays null until assigned.
 */
package com.talbevan.ttcloud.sdk.data;

import java.util.ArrayList;

public class HotSearch{

    /**
     * content : 过思209S期
     */

    private String content;
    public ArrayList<String> data;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
