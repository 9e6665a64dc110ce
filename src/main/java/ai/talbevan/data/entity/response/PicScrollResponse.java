/*
 * Reply envelope with code, msg and a list of PicScrollEntity read from the "data" key through
 * Gson's SerializedName.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.PicScrollEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PicScrollResponse {
    public int code;
    public String msg;

    @SerializedName("data")
    public List<PicScrollEntity> data;
}
