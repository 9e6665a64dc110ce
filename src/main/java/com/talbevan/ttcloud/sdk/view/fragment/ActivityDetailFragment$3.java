package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;

import android.view.View;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.ActivityAreaDetailPresenter;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Long press on an article. Logged-in users get a delete-or-report popup.
 */
class ActivityDetailFragment$3 implements BaseQuickAdapter.OnItemLongClickListener {
    final ActivityDetailFragment fragment;

    ActivityDetailFragment$3(ActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(BaseQuickAdapter element, View view, int position) {
        // Returning false when not logged in leaves the long press unconsumed, so other handlers
        // still receive it.
        if (LoginUtil.checkLogin()) {
            final Article item = (Article) element.getItem(position);
            ((ActivityAreaDetailPresenter) this.fragment.mPresenter).judge(item.iid, data -> {
                // The popup is built on first use and reused for later long presses on this
                // fragment.
                if (this.fragment.itemControlPopupWindow == null) {
                    this.fragment.itemControlPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(this.fragment.getActivity());
                }
                // The judge result's self_publish flag is handed to the popup. A true callback
                // value deletes the article, and false opens the report dialog.
                CommonPopupWindowUtils.handleDeleteOrReportAction(this.fragment.itemControlPopupWindow, this.fragment.getActivity(), data.self_publish, view, 10, aBoolean -> {
                    if (aBoolean) {
                        ApiConnection.delArticle(item.iid, new ActivityDetailFragment$3$1(this, element, position));
                    } else {
                        this.fragment.showReportDialog(1, item.iid);
                    }
                });
            });
            return true;
        } else {
            return false;
        }
    }
}
