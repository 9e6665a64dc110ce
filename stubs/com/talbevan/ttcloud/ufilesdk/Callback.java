// Stand-in for the UCloud UFile client (ufilesdk): the result of an upload
package com.talbevan.ttcloud.ufilesdk;

import org.json.JSONObject;

public interface Callback {
    void onSuccess(JSONObject response);

    void onProcess(long progress);

    void onFail(JSONObject error);
}
