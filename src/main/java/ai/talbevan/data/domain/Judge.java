/*
 * Serializable holder of two boolean flags, both false until set.
 */
package ai.talbevan.data.domain;

import java.io.Serializable;

public class Judge implements Serializable {
    /**
     * is_follow : true
     * self_publish : false
     */

    public boolean is_follow;
    public boolean self_publish;


}
