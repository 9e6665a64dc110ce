/*
 * Plain holder of five public fields with no behavior; the strings start null and the ints start
 * at 0 until they are assigned.
 */
package ai.talbevan.data.entity;

public class RedPackageReceiveEntity {
    public String receive_id;
    public String mid;
    public int type;
    public int flag;
    public String message;
}
