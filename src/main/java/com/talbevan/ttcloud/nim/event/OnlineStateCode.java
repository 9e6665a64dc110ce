package com.talbevan.ttcloud.nim.event;

/**
 * Online state of a client, by its code.
 */
public enum OnlineStateCode {
    Online(0), Busy(1), Offline(2);

    private final int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static OnlineStateCode getOnlineStateCode(int value) {
        for (OnlineStateCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
