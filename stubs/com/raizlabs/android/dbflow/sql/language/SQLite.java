// Stand-in for DBFlow 4.x SQLite: SELECT COUNT(*) FROM `table` WHERE ... run with bound parameters
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class SQLite {

    public static Select selectCountOf(IProperty... properties) {
        return new Select();
    }

    public static class Select {

        public From from(Class<?> table) {
            return new From(QueryBuilder.quoteIfNeeded(table.getSimpleName()));
        }
    }

    public static class From {

        private final String table;

        From(String table) {
            this.table = table;
        }

        public Where where(SQLOperator condition) {
            return new Where(table, condition);
        }
    }

    public static class Where {

        private final String table;
        private final SQLOperator condition;

        Where(String table, SQLOperator condition) {
            this.table = table;
            this.condition = condition;
        }

        public boolean hasData(DatabaseWrapper wrapper) {
            StringBuilder query = new StringBuilder("SELECT COUNT(*) FROM ").append(table).append(" WHERE ");
            List<String> args = new ArrayList<String>();
            condition.appendConditionToQuery(query, args);
            Cursor cursor = wrapper.rawQuery(query.toString(), args.toArray(new String[0]));
            try {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            } finally {
                cursor.close();
            }
        }
    }
}
