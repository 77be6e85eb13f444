/*
 * Empty common supertype for the event JSON classes; it declares no members.
 */
package app.chat.event;

public class JsonBaseMessage {
}
