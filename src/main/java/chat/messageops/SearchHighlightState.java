/*
 * Static highlight state shared by HighlightSearchResult and both clear tasks; highlight() runs a
 * search highlight on the Executor.
 */
package chat.messageops;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import java.util.Timer;

public class SearchHighlightState {
    public static String highlightedText;
    public static Timer highlightTimer;
    public static int highlightedIndex;

    public static void highlight(String str) {
        Executor.ex(new HighlightSearchResult(str));
    }
}
