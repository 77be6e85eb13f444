/*
 * Holds a text label, empty by default, and a count.
 */
package app.chat.messages;

public final class ChatViewState {
    public String label = "";
    public int count;
}
