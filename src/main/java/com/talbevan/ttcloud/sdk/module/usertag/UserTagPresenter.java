/*
 * Issues the screen's two tag requests as OkGo GET calls and forwards each outcome to the view.
 * getUserTagList delivers the parsed UserTag; sendTags only reports success or failure.
 */
package com.talbevan.ttcloud.sdk.module.usertag;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.Urls;

import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

class UserTagPresenter extends BasePresenter<UserTagView> {

    UserTagPresenter(UserTagView view) {
        super(view);
    }

    public void getUserTagList() {
        // Always sends clickCount=0, whatever count the activity holds.
        GetRequest<LzyResponse<UserTag>> getUrl = OkGo.<LzyResponse<UserTag>>get(Urls.URL_START_LABEL)
                .params("clickCount", 0);
        getUrl.execute(new JsonCallback<LzyResponse<UserTag>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserTag>> response) {
                mView.getUserTagSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<UserTag>> response) {
                super.onError(response);
                mView.getUserTagFail();
            }
        });
    }


    public void sendTags(String tags, int clickCount) {
        // Sends the tags text as click_config and a click_count one higher than received, so a
        // screen opened with count 2 reports 3. The response body is not read.
        GetRequest<LzyResponse<UserTag>> getUrl = OkGo.<LzyResponse<UserTag>>get(Urls.URL_START_LABEL_SAVE)
                .params("click_config", tags)
                .params("click_count", clickCount + 1);
        getUrl.execute(new JsonCallback<LzyResponse<UserTag>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserTag>> response) {
                mView.sendTagsSuccess();
            }

            @Override
            public void onError(Response<LzyResponse<UserTag>> response) {
                super.onError(response);
                mView.sendTagsFail();
            }
        });
    }
}
