/*
 * Stores the constructor's count in a public int field declared after the constructor.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class SelectArticleEvent {

    public SelectArticleEvent(int count) {
        this.count = count;
    }

    public int count;
}
