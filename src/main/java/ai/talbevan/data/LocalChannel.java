/*
 * Declares an empty class with no fields, methods or behavior.
 */
package ai.talbevan.data;

public class LocalChannel {
}
