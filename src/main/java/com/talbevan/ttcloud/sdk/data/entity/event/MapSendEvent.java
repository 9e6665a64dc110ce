/*
 * Holds one iid string given to its constructor in a public field.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class MapSendEvent {

    public String iid;

    public MapSendEvent(String iid) {
        this.iid = iid;
    }
}
