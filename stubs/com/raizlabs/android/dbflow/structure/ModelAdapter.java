// Stand-in for DBFlow 4.x ModelAdapter: the generated table adapter of one model class
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public abstract class ModelAdapter<TModel> {

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract String getCreationQuery();
}
