/*
 * Callbacks for an album screen. They report the album load with its articles, up and collect
 * actions on an article, and a user info load; each has a failure counterpart.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.AlbumEntity;

import java.util.List;

public interface AlbumView {

    /**
     * Receives the album entity and its articles together, tagged with a type.
     */
    void onLoadAlbumSuccess( int type, AlbumEntity data, List<Article> article);

    void onLoadAlbumFailed(int page);

    void upArticleSuccess(Article data, int type);

    void upArticleFail();

    void collectArticleSuccess(Article data, int type);

    void collectArticleFail(String msg);

    void loadUserInfoSuccess(User data);
    void loadUserInfoFail(String msg);
}
