/*
 * Empty class with no fields or methods, and it does not extend BaseMessage.
 */
package chat.message;

public class ClosureMessage {
}
