/*
 * Shared callbacks for showing loading, retry and error states, plus the Context a caller asks the
 * screen for.
 */
package com.talbevan.ttcloud.sdk.view;

import android.content.Context;

public interface LoadDataView {

    void showLoading();

    void hideLoading();

    void showRetry();

    void Retry();

    void showError(String message);

    Context context();
}
