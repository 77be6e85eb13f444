/*
 * Static holder for a pending search text and a flag; clear() resets both.
 */
package chat.messageops;

public class PendingSearchState {
    public static String pendingText;
    public static boolean pendingFlag;

    public static void clear() {
        pendingText = null;
        pendingFlag = false;
    }
}
