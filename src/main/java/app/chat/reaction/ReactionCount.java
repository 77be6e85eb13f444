/*
 * A reaction type plus how many times it was given, starting at zero.
 */
package app.chat.reaction;

public class ReactionCount extends ReactionType {
    public int count=0;

    public ReactionCount(int iconRes, int code) {
        super(iconRes, code);
    }
}
