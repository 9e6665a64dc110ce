/*
 * Holds a last-time string and an int count that is 0 by default.
 */
package ai.talbevan.data.entity;

public class SystemNotifyDotEntity {

    public String last_time;
    public int num;
}
