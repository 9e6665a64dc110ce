/*
 * Holds only a status string and is Serializable.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class RedECashEntity implements Serializable{

    public String status;

}
