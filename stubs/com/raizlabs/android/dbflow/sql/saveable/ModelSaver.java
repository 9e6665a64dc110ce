// Stand-in for DBFlow 4.x ModelSaver: what a generated adapter returns as its saver (nothing in the app saves through it)
package com.raizlabs.android.dbflow.sql.saveable;

public class ModelSaver<TModel> {
}
