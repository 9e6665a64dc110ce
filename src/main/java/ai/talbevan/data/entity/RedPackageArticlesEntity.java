/*
 * Inherits FootPrintEntity and adds a single content string.
 */
package ai.talbevan.data.entity;

public class RedPackageArticlesEntity extends FootPrintEntity {
    public String content;
}
