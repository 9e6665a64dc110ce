/*
 * Callbacks reporting whether saving an edited note succeeded, with its JSON reply.
 */
package com.talbevan.ttcloud.sdk.view;

import com.google.gson.JsonObject;

public interface EditNoteView {

    void saveEditNoteSuccess(JsonObject data);

    void saveEditNoteFail();
}
