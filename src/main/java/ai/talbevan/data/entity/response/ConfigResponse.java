/*
 * Reply envelope whose Gson-mapped "data" field holds one ConfigEntity next to code and msg.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.ConfigEntity;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {
    public int code;
    public String msg;

    @SerializedName("data")
    public ConfigEntity data;
}
