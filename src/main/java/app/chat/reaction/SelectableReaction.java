/*
 * Copies a reaction type's icon and code and adds whether the current user has already picked it.
 */
package app.chat.reaction;

public class SelectableReaction extends ReactionType {
    public boolean selected=false;

    public SelectableReaction(ReactionType reaction,boolean selected) {
        super(reaction.iconRes, reaction.code);
        this.selected=selected;
    }
}
