package com.raizlabs.android.dbflow.config;

/**
 * Lists the app's DBFlow databases; FlowManager.init loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new DBFlowDatabaseDBFlowDatabase_Database(this);
  }
}
