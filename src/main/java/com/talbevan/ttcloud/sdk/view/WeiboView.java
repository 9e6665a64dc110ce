/*
 * Callbacks for a user profile screen: user info, the attention action on the profile, a page of
 * articles with a total or a numeric failure state, and attention on list items by position.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.User;

import java.util.List;

public interface WeiboView{
    void loadUserInfoSuccess(User data);
    void loadUserInfoFail(String msg);
    void attentionSuccess();
    void attentionFail(String msg);
    void loadNewsSuccess(List<Article> items,int totalCount);
    void loadNewsFail(int state);
    void itemAttentionSuccess(int position);
    void itemAttentionFail(String msg);
}
