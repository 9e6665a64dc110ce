/*
 * Plain row model with a nullable numeric id and a name.
 */
package ai.talbevan.data.entity.database;

public class LocationDB {

    public Long id;

    public String name;

}
