/*
 * Response wrapper whose data field is a plain string, not an object.
 */
package ai.talbevan.data.entity;

public class UpCountEntity {

    public String msg;
    public int code;
    public String data;
}
