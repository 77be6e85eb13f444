package app.chat.reaction;

/**
 * A catalogue reaction plus whether the current user has already chosen it.
 */
public class SelectableReaction extends Reaction2 {
    public boolean selected=false;

    public SelectableReaction(Reaction2 reaction,boolean selected) {
        super(reaction.iconRes, reaction.code);
        this.selected=selected;
    }
}
