/*
 * Reply carrying only a status code and a message, with no payload field.
 */
package ai.talbevan.data.entity.response;

public class ResultResponse {

    public int code;
    public String msg;

}
