/*
 * Tracks one session's received sequence numbers and keys, and lists which numbers below size have
 * not arrived.
 */
package app.session.state;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

public class SessionState {

    public boolean complete = false;
    public String id;
    public TreeSet<Integer> seqNumbers = new TreeSet<>();
    public HashSet<String> keys = new HashSet<>();
    public int count = 0;
    public int size = 0;

    /**
     * Checks 1 through size - 1, so with size 4 and {1, 3} received it returns [2].
     */
    public ArrayList<Integer> getMissingSequences() {

        ArrayList<Integer> list = new ArrayList();
        int count = 1;

        while (count < size) {
            if (!seqNumbers.contains(count)) list.add(count);
            count++;
        }

        return list;
    }
}
