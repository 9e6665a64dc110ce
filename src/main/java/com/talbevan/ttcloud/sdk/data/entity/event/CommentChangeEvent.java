/*
 * Public mutable fields pairing a Comment with string ids, an int type and fromPage.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

import ai.talbevan.data.domain.Comment;

public class CommentChangeEvent {
    public Comment comment;
    public String iid;
    public int type;
    public String parentId;
    public String childId;
    public String fromPage;
}
