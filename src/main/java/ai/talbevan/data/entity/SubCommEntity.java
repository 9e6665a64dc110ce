/*
 * Six string fields, all null until set. The ids are strings, not numbers, so compare them with
 * equals.
 */
package ai.talbevan.data.entity;

public class SubCommEntity {

    /**
     * 被评论用户id：parentId
     * 当前被评论评论id：parentCommentId
     * 当前被评论评论内容：parentCommentContent
     * 当前顶级主评论id：superiorCommentId
     * 被评论用户头像：parentIcon
     * 被评论用户昵称：parentNick
     */

    public String parentId;
    public String parentCommentId;
    public String parentCommentContent;
    public String superiorCommentId;
    public String parentIcon;
    public String parentNick;
}
