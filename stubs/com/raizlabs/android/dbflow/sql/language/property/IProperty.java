// Stand-in for DBFlow 4.x IProperty: a column of a generated table
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
