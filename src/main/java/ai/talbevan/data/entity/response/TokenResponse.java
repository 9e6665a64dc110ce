/*
 * Reply envelope whose data holds a token string and a refresh_token string.
 */
package ai.talbevan.data.entity.response;

public class TokenResponse {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String token;
        public String refresh_token;


    }
}
