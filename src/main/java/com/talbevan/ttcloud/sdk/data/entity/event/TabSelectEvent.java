/*
 * Stores the constructor's position in a public int field.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class TabSelectEvent {
    public int position;

    public TabSelectEvent(int position) {
        this.position = position;
    }
}
