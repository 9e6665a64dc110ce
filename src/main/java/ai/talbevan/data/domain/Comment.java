/*
 * Serializable model of a comment together with its reply context. parent is a copy-friendly
 * summary of the comment being answered, child_comments holds the second-level replies with
 * child_comments_count beside it, and flat string fields carry parent and child nicknames and
 * content. clone produces an independent copy for callers that edit a comment without touching the
 * original.
 */
package ai.talbevan.data.domain;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {

    public String id;
    public String source_id;
    public String content;
    public int commentNum;
    public String uid;
    public String userNick;
    public String userIcon;
    public String commentTime;
    public String childCommentContent;
    public String childUserNick;
    public String parentCommentContent;
    public String parentNick;
    public Comment.Parent parent;
    public int child_comments_count;
    // 二级回复列表
    public List<Comment> child_comments;
    public String creator_level;
    public String creator_level_icon;

    public static class Parent implements Serializable {
        public String id;
        public String source_id;
        public String content;
        public String userName;
    }

    /**
     * Builds a new Comment by hand rather than calling super.clone, so the class needs no
     * Cloneable. Strings are shared between original and copy, which is harmless because they are
     * immutable. parent gets its own Parent object, so edits to the copy's parent leave the
     * original alone. child_comments is not copied, so the copy's list is null while
     * child_comments_count still holds the original number.
     */
    @Override
    public Comment clone() {
        Comment comment = new Comment();
        comment.id = this.id;
        comment.content = this.content;
        comment.commentNum = this.commentNum;
        comment.userIcon = this.userIcon;
        comment.uid = this.uid;
        comment.source_id = this.source_id;
        comment.userNick = this.userNick;
        comment.commentTime = this.commentTime;
        comment.parentNick = this.parentNick;
        comment.parentCommentContent = this.parentCommentContent;
        comment.creator_level = this.creator_level;
        comment.creator_level_icon = this.creator_level_icon;
        comment.childCommentContent = this.childCommentContent;
        comment.childUserNick = this.childUserNick;
        comment.child_comments_count = this.child_comments_count;
        // A null parent stays null in the copy.
        if (this.parent != null) {
            Comment.Parent newParent = new Comment.Parent();
            newParent.id = this.parent.id;
            newParent.source_id = this.parent.source_id;
            newParent.content = this.parent.content;
            newParent.userName = this.parent.userName;
            comment.parent = newParent;
        }

        return comment;
    }
}
