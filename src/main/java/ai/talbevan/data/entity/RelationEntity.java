/*
 * Serializable holder that nests a RelationUserEntity. Both classes declare their own
 * serialVersionUID, so changing either value stops earlier serialized instances from being read
 * back.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class RelationEntity implements Serializable {
    private static final long serialVersionUID = 145933251567574674L;

    public String source_id;
    public String source_name;
    public String icon;
    public String name;
    public int subsource_status;
    public RelationUserEntity im_user_data;
    public String creator_level;
    public String creator_level_icon;
}
