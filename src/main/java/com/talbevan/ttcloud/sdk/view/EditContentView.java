/*
 * Callbacks for composing an article: POI list and content tags, drive result, file upload, and
 * posting.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.ContentTag;
import ai.talbevan.data.domain.Location;

import com.lzy.okgo.model.Response;

import java.util.List;

public interface EditContentView {
    void loadPoiListSuccess(List<Location> data);
    void loadPoiListFail(String msg);

    void loadContentTagSuccess(List<ContentTag> data);
    void loadContentTagFail(String msg);

    void driveSuccess(String filePath);
    void driveFail(String msg);

    /**
     * Upload success returns a type with the uploaded URLs; failure returns an error code and
     * message.
     */
    void uploadFileSuccess(int type, List<String> urlList);
    void uploadFileFail(int errorCode, String msg);

    /**
     * Failure hands over the raw response and an isCrash flag.
     */
    void postArticleFail(Response<String> response, boolean isCrash);

    void postArticleSuccess(String articleId);
}
