/*
 * Constants naming the DBFlow database and its schema version.
 */
package ai.talbevan.data.db;

public class DBFlowDatabase {

    public static final String NAME = "talbevan";

    public static final int VERSION = 1;

}
