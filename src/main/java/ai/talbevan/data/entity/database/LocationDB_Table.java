/*
 * Maps LocationDB rows to and from a SQLite table named LocationDB with an auto-incrementing
 * integer id and a text name, using the DBFlow ModelAdapter contract. The static id and name
 * properties serve as query columns and are looked up by quoted column name. The binders fill the
 * placeholders of the fixed insert, compiled-insert, update and delete SQL strings in order, so
 * each binder's indices must match the placeholder order of its query. Cursor loading and
 * auto-increment write-back both go through the model's public fields.
 */
package ai.talbevan.data.entity.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class LocationDB_Table extends ModelAdapter<LocationDB> {

    public static final Property<Long> id = new Property<Long>(LocationDB.class, "id");

    public static final Property<String> name = new Property<String>(LocationDB.class, "name");

    /**
     * Column order here is id then name, the same order as the compiled insert query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name};

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public LocationDB_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<LocationDB> getModelClass() {
        return LocationDB.class;
    }

    /**
     * Resolves a column name, quoted first if needed, to its property. Only the backquoted forms
     * of id and name match; any other name throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        String columnName2 = QueryBuilder.quoteIfNeeded(columnName);
        // The hash code only narrows the candidates; the equals check that follows confirms the
        // exact string. Any unmatched string ends with index -1.
        int index = columnName2.hashCode();
        if (index != -1441983787) {
            if (index == 2964037) {
                if (columnName2.equals("`id`")) {
                    index = 0;
                } else {
                    index = -1;
                }
            } else {
                index = -1;
            }
        } else if (columnName2.equals("`name`")) {
            index = 1;
        } else {
            index = -1;
        }
        if (index != 0) {
            if (index == 1) {
                return name;
            }
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return id;
    }

    /**
     * Writes the database-generated key back into the model as a Long; id must be non-null here or
     * longValue throws.
     */
    public final void updateAutoIncrement(LocationDB model, Number id) {
        model.id = Long.valueOf(id.longValue());
    }

    public final Number getAutoIncrementingId(LocationDB model) {
        return model.id;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `LocationDB`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT)";
    }

    /**
     * Binds only name, at start + 1. With start 0 this fills the single placeholder of the insert
     * query, which omits id. bindToStatement passes 1, so name lands at position 2 after id.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, LocationDB model, int start) {
        databaseStatement.bindStringOrNull(start + 1, model.name);
    }

    public final void bindToContentValues(ContentValues values, LocationDB model) {
        // Both columns are written, id first and then name through bindToInsertValues; a null id
        // is put as a null value.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    public final void bindToInsertValues(ContentValues values, LocationDB model) {
        values.put("`name`", model.name);
    }

    /**
     * Fills the compiled insert query, which has the id placeholder at 1 and name at 2.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, LocationDB model) {
        databaseStatement.bindNumberOrNull(1, model.id);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    /**
     * The update query sets id and name at positions 1 and 2 and matches the row by id at position
     * 3, so the same id is bound twice.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, LocationDB model) {
        databaseStatement.bindNumberOrNull(1, model.id);
        databaseStatement.bindStringOrNull(2, model.name);
        databaseStatement.bindNumberOrNull(3, model.id);
    }

    /**
     * Returns false without querying when id is non-null and not positive; for example, id 0 gives
     * false at once. A positive id, or a null one, runs a count query restricted by the
     * primary-key clause and returns whether any row matched.
     */
    public final boolean exists(LocationDB model, DatabaseWrapper wrapper) {
        return (model.id != null && model.id.longValue() > 0 || model.id == null) && SQLite.selectCountOf(new IProperty[0]).from(LocationDB.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The primary key is the id column alone, compared for equality with the model's current id.
     */
    public final OperatorGroup getPrimaryConditionClause(LocationDB model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `LocationDB`(`name`) VALUES (?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `LocationDB`(`id`,`name`) VALUES (?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `LocationDB` SET `id`=?,`name`=? WHERE `id`=?";
    }

    /**
     * Binds the id into the single WHERE placeholder of the delete query.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, LocationDB model) {
        databaseStatement.bindNumberOrNull(1, model.id);
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `LocationDB` WHERE `id`=?";
    }

    public final String getTableName() {
        return "`LocationDB`";
    }

    /**
     * Reads columns by name, so the column order in the cursor does not matter; a missing or null
     * id is stored as null.
     */
    public final void loadFromCursor(FlowCursor cursor, LocationDB model) {
        model.id = cursor.getLongOrDefault("id", null);
        model.name = cursor.getStringOrDefault("name");
    }

    /**
     * The saver is an auto-increment saver, used together with the auto-increment column name and
     * updateAutoIncrement above.
     */
    public final ModelSaver<LocationDB> createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    public final LocationDB newInstance() {
        return new LocationDB();
    }

}
