/*
 * Handles the response that supplies sharing data for NewsListFragment: the progress dialog is
 * dismissed in both outcomes, and only success opens a ShareDialog built from the response data.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.lzy.okgo.model.Response;

class NewsListFragmentShareCallback extends JsonCallback<LzyResponse<FootPrintEntity>> {

  final NewsListFragment fragment;

  NewsListFragmentShareCallback(NewsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<FootPrintEntity>> response) {
    fragment.dissProgressDialog();
    // The dialog is created from the response body's data and shown with the fragment's fragment
    // manager, right after the progress dialog is dismissed.
    ShareDialog.newInstance(response.body().data, false).show(fragment.getFragmentManager());
  }

  @Override
  public void onError(com.lzy.okgo.model.Response<LzyResponse<FootPrintEntity>> response) {
    super.onError(response);
    fragment.dissProgressDialog();
  }
}
