/*
 * Reply holding a status code and one NewsListEntity as data, with no message field.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.NewsListEntity;

public class RelatedResponse {
    public int code;
    public NewsListEntity data;
}
