/*
 * Wraps an avatar change response: a code, a message and a data object carrying the url.
 */
package ai.talbevan.data.entity;

public class ChangeAvatarEntity {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String url;
    }
}
