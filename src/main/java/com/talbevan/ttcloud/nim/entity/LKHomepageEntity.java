/*
 * Single-field payload that serves as the data of CustomEntityHomepage.
 */
package com.talbevan.ttcloud.nim.entity;

import java.io.Serializable;

public class LKHomepageEntity implements Serializable {
    /**
     * 被分享个人主页用户的accid
     */
    public String accid;
}
