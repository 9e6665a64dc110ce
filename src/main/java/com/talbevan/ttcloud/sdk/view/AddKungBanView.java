/*
 * Callbacks for a status edit: success gets the JSON reply and status, failure a position.
 */
package com.talbevan.ttcloud.sdk.view;

import com.google.gson.JsonObject;

public interface AddKungBanView {

    void editKungBanStatusSuccess(JsonObject data, int status);

    void editKungBanStatusFaild(int position);
}
