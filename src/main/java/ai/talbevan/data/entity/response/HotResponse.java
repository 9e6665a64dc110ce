/*
 * Reply envelope with code, msg and a list of HotEntity read from the "data" key through Gson's
 * SerializedName.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.HotEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotResponse {
    public int code;
    public String msg;
    @SerializedName("data")
    public List<HotEntity> data;



}
