/*
 * Reply envelope with code, msg and a Gson-mapped "data" list of Fans entries.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.domain.Fans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FansResponse {

    public int code;
    public String msg;

    @SerializedName("data")
    public List<Fans> data;
}
