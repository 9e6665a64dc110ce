/*
 * Shared holder for article-like attachments that stores a RedPackageArticlesEntity and an
 * ArticleSelectorActivity class. Its own parseData does nothing and its packData returns null. The
 * article and footprint attachments override both.
 */
package com.talbevan.ttcloud.nim.extension;

import ai.talbevan.data.entity.RedPackageArticlesEntity;

import com.talbevan.ttcloud.sdk.view.activity.ArticleSelectorActivity;

public class LKBaseAttachment extends CustomAttachment {
    private RedPackageArticlesEntity entity;
    /**
     * Held in memory only: neither hook writes or reads it, so it does not survive a toJson and
     * parse round trip.
     */
    private Class<ArticleSelectorActivity> activity;

    public LKBaseAttachment(int type) {
        super(type);
    }

    public void setActivity(Class<ArticleSelectorActivity> clazz) {
        this.activity = clazz;
    }

    public Class<ArticleSelectorActivity> getActivity() {
        return activity;
    }

    public void setData(RedPackageArticlesEntity entity) {
        this.entity = entity;
    }

    public RedPackageArticlesEntity getData() {
        return entity;
    }

    @Override
    protected void parseData(String json) {

    }

    @Override
    protected String packData() {
        return null;
    }
}
