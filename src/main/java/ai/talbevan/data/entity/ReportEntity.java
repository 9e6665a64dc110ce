/*
 * Holds an int id, a name and an int type, with no logic.
 */
package ai.talbevan.data.entity;

public class ReportEntity {

    public int id;
    public String name;
    public int type;
}
