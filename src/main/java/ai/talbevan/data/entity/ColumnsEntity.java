/*
 * Holds a single field of its own type, so instances can nest.
 */
package ai.talbevan.data.entity;

public class ColumnsEntity {

    public ColumnsEntity columns;
}
