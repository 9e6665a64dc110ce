/*
 * Wraps one integer subscription status, which is 0 unless set.
 */
package ai.talbevan.data.entity;

public class AttentionEntity {

    public int subsource_status;
}
