/*
 * Response wrapper whose nested Data carries only a source_id string.
 */
package ai.talbevan.data.entity;

public class SourceEntity {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String source_id;
    }
}
