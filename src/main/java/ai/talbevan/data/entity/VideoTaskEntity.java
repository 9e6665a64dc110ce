/*
 * Serializable pair made of a mid string and a status string.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class VideoTaskEntity implements Serializable {

    public String mid;
    public String status;
}
