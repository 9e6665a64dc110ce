// Stand-in for DBFlow 4.x SQLOperator: a WHERE condition that writes its SQL and its bound values
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}
