/*
 * Serializable holder of a code, a message and a status, with no logic.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class TaskCompleteEntity implements Serializable{

    public int code;
    public String message;
    public int status;
}
