/*
 * An event type with no fields, so only its type carries meaning.
 */
package um.lugq.socialsdk;

public class UMShareEvent {
}
