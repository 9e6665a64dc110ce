/*
 * Reply envelope holding a status code, a message and a list of ContentTag entries.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.domain.ContentTag;

import java.util.List;

public class ContentTagResponse {

    public String msg;
    public int code;
    public List<ContentTag> data;
}
