package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

/**
 * Result of deleting the long-pressed article. The article at the pressed position is captured at
 * press time and looked up again when the response arrives.
 */
class ActivityDetailFragment$3$1 extends JsonCallback<LzyResponse> {
    final BaseQuickAdapter adapter;
    final int position;
    final Object item;
    final ActivityDetailFragment$3 listener;

    ActivityDetailFragment$3$1(ActivityDetailFragment$3 listener, BaseQuickAdapter adapter, int position) {
        this.listener = listener;
        this.adapter = adapter;
        this.position = position;
        this.item = adapter.getItem(position);
    }

    public void onSuccess(Response<LzyResponse> response) {
        HudTipUtil.deleteArticleSuccess(this.listener.fragment.mActivity);
        // The row leaves the list only after the server confirms. On error it stays, and a short
        // toast is shown instead.
        // Found by identity: Article.equals compares only itemType.
        for (int i = 0; i < this.adapter.getData().size(); i++) {
            if (this.adapter.getData().get(i) == this.item) {
                this.adapter.remove(i);
                break;
            }
        }
    }

    public void onError(Response<LzyResponse> response) {
        super.onError(response);
        ToastUtil.showShort(this.listener.fragment.getContext(), "删除失败");
    }
}
