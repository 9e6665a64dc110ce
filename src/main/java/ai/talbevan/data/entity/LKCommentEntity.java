/*
 * Holds a comment page: a direct count, a length and a list of comments. Each comment may embed a
 * parent summary, nested child comments and a list of replies.
 */
package ai.talbevan.data.entity;

import java.util.List;

public class LKCommentEntity {

    public int direct_count;
    public int length;
    public List<Comments> comments;

    public static class Reply {

        public String uid;
        public String content;
        public String user_name;
        public int id;
        public String reply_time;
        public String icon;
        public String parent_uid;
        public String parent_name;
        public String parent_icon;
    }

    public static class Parent {

        public String id;
        public String content;
        public String user_name;
        public String source_id;
    }

    public static class Comments {

        public String uid;
        public String content;
        public String creator_level;
        public String creator_level_icon;
        public String user_name;
        public String id;
        public String icon;
        public int child_comments_count;
        public String source_id;
        public String comment_time;
        public Parent parent;
        /**
         * Child comments use the same type as their holder, so they can nest to any depth. The
         * field stays null until set.
         */
        public List<Comments> child_comments;
        public List<Reply> reply;
    }
}
