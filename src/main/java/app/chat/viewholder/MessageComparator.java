/*
 * Raw Comparator singleton for PollOption objects; any other element type throws
 * ClassCastException at the cast.
 */
package app.chat.viewholder;

import java.util.Comparator;

import app.chat.poll.ui.PollOption;

public final class MessageComparator implements Comparator {
    public static final MessageComparator INSTANCE = new MessageComparator();

    // orders poll options by vote count, highest first
    @Override
    public final int compare(Object obj, Object obj2) {
        PollOption first = (PollOption) obj;
        PollOption second = (PollOption) obj2;
        // Example: vote counts 3 and 7 give 7 - 3 = 4, so the option with 7 sorts ahead of the one
        // with 3.
        return second.voteCount - first.voteCount;
    }
}
