// Stand-in for DBFlow 4.x AutoIncrementModelSaver: the saver type of tables with an autoincrement key
package com.raizlabs.android.dbflow.sql.saveable;

public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {
}
