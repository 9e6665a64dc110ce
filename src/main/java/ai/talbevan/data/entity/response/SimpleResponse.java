package ai.talbevan.data.entity.response;

import java.io.Serializable;

/**
 * An envelope without data: code and msg only.
 */
public class SimpleResponse implements Serializable {
    public int code;
    public String msg;

    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
