/*
 * Wraps one flag, has_point, which is false unless set.
 */
package ai.talbevan.data.entity;

public class AroundDotEntity {

    public boolean has_point;
}
