/*
 * Declares an empty class with no fields, methods or behavior.
 */
package ai.talbevan.ttcloud.sdk.data.entity;

public class DrivenEntity {
}
