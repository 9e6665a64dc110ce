/*
 * Sends an edited note (a RelationEntity) through ApiConnection.saveEditNote and reports the
 * outcome to the attached EditNoteView; results that arrive after detach are dropped.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.EditNoteView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

public class EditNotePresenter extends BasePresenter<EditNoteView> {
    public EditNotePresenter(EditNoteView view) {
        super(view);
    }

    public void doSaveEditNote(RelationEntity entity) {
        ApiConnection.saveEditNote(entity, new JsonCallback<LzyResponse<JsonObject>>() {
            @Override
            public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                // On success the view receives the response body's data payload.
                if(isAttach()) mView.saveEditNoteSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<JsonObject>> response) {
                // super.onError runs first, so JsonCallback's default error handling still happens
                // before the view is told.
                super.onError(response);
                if(isAttach()) mView.saveEditNoteFail();
            }
        });
    }

}
