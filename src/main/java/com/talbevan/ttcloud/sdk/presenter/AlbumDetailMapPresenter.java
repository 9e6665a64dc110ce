/*
 * Toggles the like and collect state of an AlbumEntity through the shared repository. Each method
 * reads the entity's current flag before the request, sends type "1" when the flag is set and "0"
 * when it is not, and on success flips that flag on the same entity. The view is then told 2 for
 * an undo and 1 for a new like or collect.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.TimeUtil;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.AlbumDetailMapView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.Map;

public class AlbumDetailMapPresenter extends BasePresenter<AlbumDetailMapView> {
    private static final String TAG = AlbumDetailMapPresenter.class.getSimpleName();

    public AlbumDetailMapPresenter(AlbumDetailMapView view) {
        super(view);
    }

    public void clickUpArticle(AlbumEntity mArticleNet, String columnId) {
            if (mArticleNet == null) return;
            // The flag is captured before the request, so the reply flips the state the entity had
            // when the request was sent.
            final boolean flag = mArticleNet.user_is_up;
            Map<String, String> parameters = HttpParamsManager.getParameters();

            if (flag) {
                parameters.put("type", "1");
            } else {
                parameters.put("type", "0");
            }

            final String iid = mArticleNet.iid;
            parameters.put("dt", TimeUtil.getTimestamp());
            parameters.put("iid", iid);
            // columnid is added whenever it is non-empty; unlike in collectArticle, a "0" is still
            // sent.
            if (!TextUtils.isEmpty(columnId)) {
                parameters.put("columnid", columnId);
            }
            mRepository.upArticle(parameters, new TalbeVanDataSource.upArticleCallback() {
                // The has argument is not read; which way the toggle goes depends only on flag.
                @Override
                public void onLikeArticleLoaded(boolean has) {
                    if (flag) {
                        // The count stops at zero; an un-like when up_count is already 0 leaves it
                        // at 0.
                        if (mArticleNet.up_count > 0) {
                            mArticleNet.up_count--;
                        }
                        mArticleNet.user_is_up = false;
                        mView.upAlbumSuccess(mArticleNet, 2);
                    }else{
                        mArticleNet.up_count++;
                        mArticleNet.user_is_up = true;
                        mView.upAlbumSuccess(mArticleNet, 1);
                    }
                }

                @Override
                public void upArticleFail() {
                    if (mView != null) {
                        mView.upAlbumFail();
                    }
                }
        });
    }

    public void collectArticle(AlbumEntity mArticleNet, String columnId) {
        if (mArticleNet == null) return;
        final boolean flag = mArticleNet.user_is_collect;
        final String iid = mArticleNet.iid;
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("iid", iid);
        // A column id of "0" is treated like an empty one and left out.
        if (!TextUtils.isEmpty(columnId) && !"0".equals(columnId)) {
            parameters.put("columnid", columnId);
        }
        if (flag) {
            parameters.put("type", "1");
        } else {
            parameters.put("type", "0");
        }
        // A successful collect changes only user_is_collect; unlike the like path, no counter is
        // adjusted.
        mRepository.collectArticle(parameters, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
                if (flag) {
                    mArticleNet.user_is_collect = false;
                    mView.collectAlbumSuccess(mArticleNet, 2);
                } else {
                    mArticleNet.user_is_collect = true;
                    mView.collectAlbumSuccess(mArticleNet, 1);
                }
            }

            @Override
            public void onFail(String msg) {
                mView.collectAlbumFail("收藏失败");
            }
        });
    }


}
