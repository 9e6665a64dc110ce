package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.lzy.okgo.model.Response;

/**
 * Result of the share-data request. The progress dialog closes on success and on error alike; the
 * share dialog opens only on success.
 */
class ActivityDetailFragment$2 extends JsonCallback<LzyResponse<FootPrintEntity>> {
    final ActivityDetailFragment fragment;

    ActivityDetailFragment$2(ActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Response<LzyResponse<FootPrintEntity>> response) {
        this.fragment.dissProgressDialog();
        // The response body's data goes straight to the dialog, which opens on the fragment's own
        // manager.
        ShareDialog.newInstance(response.body().data, false).show(this.fragment.getFragmentManager());
    }

    public void onError(Response<LzyResponse<FootPrintEntity>> response) {
        super.onError(response);
        this.fragment.dissProgressDialog();
    }
}
