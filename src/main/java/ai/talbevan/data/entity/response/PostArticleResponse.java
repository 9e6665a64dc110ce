/*
 * Reply envelope whose data payload is a plain string next to code and msg.
 */
package ai.talbevan.data.entity.response;

public class PostArticleResponse {
    public int code;
    public String msg;
    public String data;
}
