/*
 * Start and end positions that serve as a Mention's range.
 */
package app.chat.members;

public class TextRange {
    public int start;
    public int end;
}
