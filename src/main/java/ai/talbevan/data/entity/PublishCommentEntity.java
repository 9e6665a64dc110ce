/*
 * Carries only the integer status code and message returned after posting a comment.
 */
package ai.talbevan.data.entity;

public class PublishCommentEntity {
    public int code;
    public String msg;
}
