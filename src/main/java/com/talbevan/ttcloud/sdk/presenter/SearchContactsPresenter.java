/*
 * Searches contacts one page at a time and passes the result to the SearchContactsView.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.SearchContactsView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SearchContactsPresenter extends BasePresenter<SearchContactsView> {

    public SearchContactsPresenter(SearchContactsView view) {
        super(view);
    }

    /**
     * handle_type is sent with the request and echoed back with the results, so the view can match
     * them to the search it started. The name argument is not sent.
     */
    public void doSearchContacts(int page, String type, final int handle_type, final String name) {
        ApiConnection.doSearchContacts(page, type, handle_type, new JsonCallback<LzyResponse<List<Fans>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Fans>>> response) {
                // A null response or body is dropped without any call, so the view gets neither
                // success nor failure. isAttach keeps a detached view from being called.
                if (isAttach() && response != null && response.body() != null) {
                    mView.searchContactsSuccess(response.body().data, handle_type);
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<Fans>>> response) {
                super.onError(response);
                if (isAttach()) {
                    // An empty message is passed, so the view must supply its own error text.
                    mView.searchContactsFail("");
                }
            }
        });
    }
}
