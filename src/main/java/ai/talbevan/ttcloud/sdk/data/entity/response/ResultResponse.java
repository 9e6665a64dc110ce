/*
 * Carries a numeric code and a message string, and nothing else.
 */
package ai.talbevan.ttcloud.sdk.data.entity.response;

public class ResultResponse {
    public int code;
    public String msg;
}
