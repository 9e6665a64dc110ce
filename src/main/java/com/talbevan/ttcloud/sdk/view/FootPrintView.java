/*
 * Callbacks for footprint screens: paged loads tagged by type, details, posting, and follow, up
 * and collect actions keyed by position.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.response.FootPrintArrayEntity;

public interface FootPrintView {

    void loadFootPrintSuccess(FootPrintArrayEntity data, int type);

    void loadFootPrintFail(String thr, int type);

    /**
     * fromRevert marks whether the details load came from a revert.
     */
    void loadFootPrintDetailsSuccess(FootPrintEntity data, boolean fromRevert);

    void loadFootPrintDetailsFail(String msg);

    /**
     * A successful post reports a single String.
     */
    void loadFootPrintPostSuccess(String data);

    void loadFootPrintPostFail(String msg);

    void attentionSuccess(Article data, int position);

    void attentionFail(String msg);

    void upArticleSuccess(Article data, int position);

    void upArticleFail();

    void collectArticleSuccess(Article data, int position);

    void collectArticleFail(String msg);

    /**
     * Signals the drive finished, with no data.
     */
    void onDriveSuccess();

}
