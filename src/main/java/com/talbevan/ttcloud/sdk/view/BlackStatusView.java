/*
 * Callbacks for a block status edit: the JSON reply and status, or a position.
 */
package com.talbevan.ttcloud.sdk.view;

import com.google.gson.JsonObject;

public interface BlackStatusView {

    void editBlackStatusSuccess(JsonObject data, int status);

    void editBlackStatusFaild(int position);

}
