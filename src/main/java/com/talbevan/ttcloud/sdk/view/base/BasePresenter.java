/*
 * Holds the view a presenter drives and a repository built from the remote and local data sources;
 * the constructor sets the view, detachView clears it, and isAttach reports whether a view is set.
 */
package com.talbevan.ttcloud.sdk.view.base;

import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

public abstract class BasePresenter<V> {
    protected V mView;

    public BasePresenter(V view) {
        attachView(view);
    }
    protected TalbeVanRepository mRepository;
    {
        mRepository = TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance());
    }
    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isAttach() {
        return mView != null;
    }
}
