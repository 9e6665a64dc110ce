/*
 * Handles a long press on an article row in NewNewsListFragment. The listener first requires a
 * logged-in user, then asks the presenter whether the article is the user's own, and uses that
 * answer to show a shared delete-or-report popup. The chosen action either deletes the article
 * through the API and removes its row, or opens the fragment's report dialog. The popup is created
 * on the fragment the first time and reused after that.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.view.View;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.NewsListPresenter;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

class NewNewsListFragmentItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

  final NewNewsListFragment listFragment;

  NewNewsListFragmentItemLongClickListener(NewNewsListFragment listFragment) {
    this.listFragment = listFragment;
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
    // Returning false leaves the long press unconsumed, so the adapter treats it as unhandled and
    // no popup work starts.
    if (!LoginUtil.checkLogin()) return false;
    final Article item = (Article) adapter.getItem(position);
    ((NewsListPresenter)listFragment.mPresenter).judge(item.iid, judge -> {
      // The popup lives on the fragment, not on this listener, so later long presses on any row
      // reuse the same window instead of building a new one.
      if (listFragment.itemControlPopupWindow == null) {
        listFragment.itemControlPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(listFragment.getActivity());
      }
      // judge.self_publish is passed through so the popup can offer delete for the user's own
      // article and report otherwise.
      CommonPopupWindowUtils.handleDeleteOrReportAction(listFragment.itemControlPopupWindow, listFragment.getActivity()
          , judge.self_publish, view, 10, (isDeleteAction) -> {
            if (isDeleteAction) {
              ApiConnection.delArticle(item.iid, new JsonCallback<LzyResponse>() {
                @Override
                public void onSuccess(Response<LzyResponse> response) {
                  HudTipUtil.deleteArticleSuccess(listFragment.mActivity);
                  // The row is found again by reference (==) rather than by the original position,
                  // because the list may have changed while the request was in flight. If the
                  // article is no longer in the list, nothing is removed.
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
                  ToastUtil.showShort(listFragment.getContext(), "删除失败");
                }
              });
            } else {
              // Report path: the fragment receives the article id along with the type value 1.
              listFragment.showReportDialog(1, item.iid);
            }
          });
    });
    // Returning true consumes the long press as soon as the login check passes, even though the
    // popup appears only after judge responds.
    return true;
  }
}
