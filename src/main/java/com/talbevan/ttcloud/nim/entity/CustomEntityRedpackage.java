/*
 * Custom message payload whose data is a RedPackageSendRequestParam.Body, tagged by an int type.
 */
package com.talbevan.ttcloud.nim.entity;

import ai.talbevan.data.entity.RedPackageSendRequestParam;

import java.io.Serializable;

public class CustomEntityRedpackage implements Serializable {
    public int type;

    public RedPackageSendRequestParam.Body data;
}
