/*
 * Custom message payload whose data is a RedPackageArticlesEntity, tagged by an int type.
 */
package com.talbevan.ttcloud.nim.entity;

import ai.talbevan.data.entity.RedPackageArticlesEntity;

import java.io.Serializable;

public class CustomEntityArticle implements Serializable {
    public int type;

    public RedPackageArticlesEntity data;
}
