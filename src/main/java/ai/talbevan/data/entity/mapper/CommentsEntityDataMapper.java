package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.entity.LKCommentEntity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts comment entities, including their parent reference and nested child comments, into
 * Comment domain objects; the shared instance is created on the first newInstance call and reused.
 */
public class CommentsEntityDataMapper {

    private static CommentsEntityDataMapper instance = null;

    private CommentsEntityDataMapper() {
    }

    public static CommentsEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new CommentsEntityDataMapper();
        }
        return instance;
    }

    /**
     * Copies only id, source_id, content and user name from the parent; returns null for a null
     * parent.
     */
    public Comment.Parent transform(LKCommentEntity.Parent parent) {
        Comment.Parent result = null;
        if (parent != null) {
            result = new Comment.Parent();
            result.id = parent.id;
            result.source_id = parent.source_id;
            result.content = parent.content;
            result.userName = parent.user_name;
        }
        return result;
    }

    /**
     * Returns null for a null entity. A null or empty user name is replaced by a fixed placeholder
     * nick.
     */
    public Comment transform(LKCommentEntity.Comments comment) {
        Comment commentResponse = null;
        if (comment != null) {
            commentResponse = new Comment();
            if (TextUtils.isEmpty(comment.user_name)) {
                commentResponse.userNick = "匿名";
            } else {
                commentResponse.userNick = comment.user_name;
            }
            commentResponse.id = comment.id;
            commentResponse.userIcon = comment.icon;
            commentResponse.content = comment.content;
            commentResponse.parent = transform(comment.parent);
            commentResponse.uid = comment.uid;
            commentResponse.source_id = comment.source_id;
            commentResponse.commentTime = comment.comment_time;
            commentResponse.creator_level = comment.creator_level;
            commentResponse.creator_level_icon = comment.creator_level_icon;
            commentResponse.child_comments_count = comment.child_comments_count;
            // Children are converted recursively only when the declared count is positive and the
            // child list is non-empty; otherwise child_comments is not assigned.
            if (commentResponse.child_comments_count > 0) {
                if (comment.child_comments != null && comment.child_comments.size() > 0) {
                    commentResponse.child_comments = transform(comment.child_comments);
                }
            }
        }
        return commentResponse;
    }

    /**
     * Never returns null: a null input gives an empty list. Null elements, which map to null, are
     * dropped, so the output can be shorter than the input.
     */
    public List<Comment> transform(List<LKCommentEntity.Comments> comments) {
        List<Comment> commentResponseList = new ArrayList<>();
        if (comments == null) {
            return commentResponseList;
        }
        for (LKCommentEntity.Comments entities : comments) {
            Comment comment = transform(entities);
            if (comment != null) {
                commentResponseList.add(comment);
            }
        }
        return commentResponseList;
    }
}
