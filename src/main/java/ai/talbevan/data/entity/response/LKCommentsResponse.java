/*
 * Reply holding a status code and one LKCommentEntity as data, with no message field.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.LKCommentEntity;

public class LKCommentsResponse {
    public int code;

    public LKCommentEntity data;
}
