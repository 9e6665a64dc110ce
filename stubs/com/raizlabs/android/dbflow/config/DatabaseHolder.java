// Stand-in for DBFlow 4.x DatabaseHolder: the databases the generated code registers
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHolder {

    private final List<DatabaseDefinition> definitions = new ArrayList<DatabaseDefinition>();

    void putDatabaseDefinition(DatabaseDefinition definition) {
        if (!definitions.contains(definition)) {
            definitions.add(definition);
        }
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return definitions;
    }
}
