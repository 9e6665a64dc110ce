/*
 * Holds a type and a flag as ints, with receive_id, mid and message strings.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class IMRedPreEntity implements Serializable {

    public int type;
    public String receive_id;
    public String mid;
    public String message;
    public int flag;
}
