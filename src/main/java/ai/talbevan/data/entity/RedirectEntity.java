/*
 * Response wrapper holding an int code, a message and a nested Data with a string code and a
 * redirect URL.
 */
package ai.talbevan.data.entity;

public class RedirectEntity {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String code;
        public String redirect_url;
    }
}
