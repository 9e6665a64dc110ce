package com.talbevan.ttcloud.nim.event;

/**
 * Network state of an online client, by its code.
 */
public enum NetStateCode {
    Unknown(-1), Wifi(0), _2G(1), _3G(2), _4G(3);

    private final int value;

    NetStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetStateCode getNetStateCode(int value) {
        for (NetStateCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return Unknown;
    }
}
