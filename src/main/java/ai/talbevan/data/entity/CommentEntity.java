/*
 * Holds one comment. Gson renames several JSON keys into camel-case fields; fields without
 * SerializedName, such as userId and parentCommentId, are matched by their exact Java names. It
 * also carries the replied-to user, the upper comment id and the latest sub-comment.
 */
package ai.talbevan.data.entity;

import com.google.gson.annotations.SerializedName;

public class CommentEntity {

    @SerializedName("comment_num")
    public int subCommentNum;
    @SerializedName("user_icon")
    public String userAvatar;
    public String child_user_nick;
    public String id;
    @SerializedName("comment_time")
    public String commentTime;
    /**
     * The JSON key child_comment_content fills parentCommentContent.
     */
    @SerializedName("child_comment_content")
    public String parentCommentContent;
    @SerializedName("content")
    public String commentContent;
    @SerializedName("user_nick")
    public String userNickName;
    public String userId;
    public String parentCommentId;
    public LatestsubComment latestsubComment;

    public String parentIcon;//回复的对象的头像
    public String parentNick;//回复的人的昵称
    public String parentId;//被回复的人的id

    public String superiorCommentId;//上级评论id

    public static class LatestsubComment{
        public String userIcon;
        public String userNick;
        public String commentContent;

    }

}
