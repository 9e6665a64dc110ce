/*
 * Serializable holder that nests a RelationBlackEntity in black_data. The nested type must stay
 * Serializable, or serializing this object fails.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class RelationUserEntity implements Serializable {

    private static final long serialVersionUID = -8788540017261775877L;

    public int black_status;
    public String link_name;
    public int partner_type;
    public int chat_status;
    public String accid;
    public RelationBlackEntity black_data;
}
