/*
 * Carries one public Article.Pic reference in data, null until set.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

import ai.talbevan.data.domain.Article;

public class ClickItemEvent {
    public Article.Pic data;
}
