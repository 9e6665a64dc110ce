/*
 * Serializable pair made of an accid string and a link_name string.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class UserNameData implements Serializable {
    public String accid;
    public String link_name;
}
