/*
 * Holds an activity area's integer id and its cover string.
 */
package ai.talbevan.data.entity;

public class ActivityAreaEntity {

    public int id;
    public String cover;

}
