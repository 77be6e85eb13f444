/*
 * Orders ReactionCount objects by count, highest first: compare returns the second count minus the
 * first, so counts 5 and 2 give -3 and 5 sorts first.
 */
package app.chat.viewholder;

import app.chat.reaction.ReactionCount;
import app.dialer.ui.TagLogger;

import java.util.Comparator;

public final class CountDescComparator implements Comparator {
    public static final CountDescComparator INSTANCE = new CountDescComparator();

    @Override
    public final int compare(Object o, Object o1) {
        ReactionCount first = (ReactionCount) o;
        ReactionCount second = (ReactionCount) o1;
        TagLogger log = MessageViewHolder.log;
        return second.count - first.count;
    }
}
