/*
 * Holds one field of its own type, so instances can nest in chains.
 */
package ai.talbevan.luokuang.data.entity;

public class ColumnsEntity {
    public ColumnsEntity columns;
}
