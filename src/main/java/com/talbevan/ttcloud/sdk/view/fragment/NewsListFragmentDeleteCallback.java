package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

/**
 * Callback for deleting one article. On success it shows a tip and removes the adapter row that
 * held the article at the position given at creation. On error, after base handling, it shows a
 * short failure toast.
 */
class NewsListFragmentDeleteCallback extends JsonCallback<LzyResponse> {

  final NewsListFragment fragment;
  final BaseQuickAdapter adapter;
  final int position;
  final Object item;

  NewsListFragmentDeleteCallback(NewsListFragment listFragment, BaseQuickAdapter adapter, int position) {
    this.fragment = listFragment;
    this.adapter = adapter;
    this.position = position;
    this.item = adapter.getItem(position);
  }

  @Override
  public void onSuccess(Response<LzyResponse> response) {
    HudTipUtil.deleteArticleSuccess(fragment.mActivity);
    for (int i = 0; i < adapter.getData().size(); i++) {
      if (adapter.getData().get(i) == item) {
        adapter.remove(i);
        break;
      }
    }
  }

  @Override
  public void onError(Response<LzyResponse> response) {
    super.onError(response);
    ToastUtil.showShort(fragment.getContext(), "删除失败");
  }
}
