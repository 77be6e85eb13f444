/*
 * Holds the fixed set of thirteen reaction types, each pairing a drawable with a numeric code, in
 * a shared instance that the picker dialog reads to build its rows. List order is display order
 * and is not sorted by code: 107 to 109 come first, then 101 to 106, then 110 to 113.
 */
package app.chat.reaction;

import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.List;

public class ReactionList {

    /**
     * Created once when the class loads; the public constructor still allows separate lists to be
     * made.
     */
    public static final ReactionList instance = new ReactionList();

    public List<ReactionType> reactions = new ArrayList<>();


    /**
     * These codes are what ReactionPickerDialog compares with a stored reaction's reactionIndex to
     * mark rows as selected.
     */
    public ReactionList() {
        reactions.add(new ReactionType(R.drawable.ic_reaction_like, 107));
        reactions.add(new ReactionType(R.drawable.ic_reaction_love, 108));
        reactions.add(new ReactionType(R.drawable.ic_reaction_dislike, 109));
        reactions.add(new ReactionType(R.drawable.ic_reaction_happy, 101));
        reactions.add(new ReactionType(R.drawable.ic_reaction_laughing, 102));
        reactions.add(new ReactionType(R.drawable.ic_reaction_faint, 103));
        reactions.add(new ReactionType(R.drawable.ic_reaction_crying, 104));
        reactions.add(new ReactionType(R.drawable.ic_reaction_fall_in_love, 105));
        reactions.add(new ReactionType(R.drawable.ic_reaction_anxious, 106));
        reactions.add(new ReactionType(R.drawable.ic_reaction_grinning, 110));
        reactions.add(new ReactionType(R.drawable.ic_reaction_laughing_with_mouth_hide, 111));
        reactions.add(new ReactionType(R.drawable.ic_reaction_screaming, 112));
        reactions.add(new ReactionType(R.drawable.ic_reaction_unamused, 113));
    }
}
