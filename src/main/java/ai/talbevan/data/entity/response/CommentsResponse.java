/*
 * Reply envelope with a status code, a message, and a list of CommentEntity read from the "data"
 * key through Gson's SerializedName.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.CommentEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsResponse {
    public int code;
    public String msg;

    @SerializedName("data")
    public List<CommentEntity> data;
}
