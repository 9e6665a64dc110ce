/*
 * Callbacks for loading the blocked users and removing one; removal success passes the position as
 * a String.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Fans;

import com.google.gson.JsonObject;

import java.util.List;

public interface BlackListView {
    void loadSuccess(List<Fans> data);

    void loadFail();

    void delUserSuccess(JsonObject data, String position);

    void delUserFail();
}
