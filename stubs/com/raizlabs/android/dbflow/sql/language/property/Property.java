// Stand-in for DBFlow 4.x Property: a typed column that builds `column`=? conditions
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String column;

    public Property(Class<?> table, String columnName) {
        this.column = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<T>(column, value);
    }
}
