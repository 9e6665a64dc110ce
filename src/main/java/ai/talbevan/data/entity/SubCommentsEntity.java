/*
 * Response wrapper whose data key maps, through @SerializedName, to a list of CommentEntity.
 */
package ai.talbevan.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCommentsEntity {

    public String msg;
    public int code;
    @SerializedName("data")
    public List<CommentEntity> data;
}
