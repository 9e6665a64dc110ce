// Stand-in for DBFlow 4.x QueryBuilder: quoting of column names
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }
}
