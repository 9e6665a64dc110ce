/*
 * Serializable result holding an int result_code, a message and a position_id.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class UserPoiSaveEntity implements Serializable{

    public int result_code;
    public String message;
    public String position_id;

}
