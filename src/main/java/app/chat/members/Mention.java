/*
 * Pairs a mentioned name with the text range it covers.
 */
package app.chat.members;

public class Mention {
    public TextRange range;
    public String name;
}
