/*
 * Generic custom message payload made of an int type tag and untyped data.
 */
package com.talbevan.ttcloud.nim.entity;

import java.io.Serializable;

public class CustomEntity  implements Serializable {
    public int type;

    public Object data;
}
