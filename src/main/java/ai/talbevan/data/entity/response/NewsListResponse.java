/*
 * Reply envelope holding code, msg, an integer cost and one NewsListEntity as data.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.NewsListEntity;

public class NewsListResponse {
    public int code;
    public int cost;
    public String msg;
    public NewsListEntity data;
}
