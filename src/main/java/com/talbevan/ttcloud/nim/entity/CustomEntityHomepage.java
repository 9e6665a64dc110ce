/*
 * Custom message payload carrying an LKHomepageEntity as data, tagged by type.
 */
package com.talbevan.ttcloud.nim.entity;

import java.io.Serializable;

public class CustomEntityHomepage implements Serializable {
    public int type;

    public LKHomepageEntity data;
}
