package com.raizlabs.android.dbflow.config;

import ai.talbevan.data.db.DBFlowDatabase;
import ai.talbevan.data.entity.database.LocationDB_Table;

/**
 * Registers the LocationDB table adapter under the database named "talbevan". Foreign keys,
 * consistency checks and backup are all turned off.
 */
public final class DBFlowDatabaseDBFlowDatabase_Database extends DatabaseDefinition {
  public DBFlowDatabaseDBFlowDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new LocationDB_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DBFlowDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "talbevan";
  }

  @Override
  public final int getDatabaseVersion() {
    // Raise this when the LocationDB schema changes, so DBFlow migrates existing installs.
    return 1;
  }
}
