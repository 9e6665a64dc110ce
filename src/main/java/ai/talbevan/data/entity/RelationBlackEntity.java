/*
 * Serializable holder of three int fields. Its fixed serialVersionUID keeps previously serialized
 * forms readable as long as that value is unchanged.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class RelationBlackEntity implements Serializable{

    private static final long serialVersionUID = -5525617377076765221L;
    public int black_content;
    public int black_behavior;
    public int black_sub;
}
