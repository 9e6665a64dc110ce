/*
 * Declares getItemType for types that report a list view type.
 */
package ai.talbevan.data.domain;

public interface MultiItemEntity {
    int getItemType();
}
