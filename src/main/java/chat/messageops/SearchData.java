/*
 * Shared parallel lists: findMatch searches keys and returns the value at the same index.
 */
package chat.messageops;

import java.util.ArrayList;
import java.util.List;

public class SearchData {
    public static final SearchData INSTANCE = new SearchData();
    public List<String> keys = new ArrayList<>();
    public List<String> values = new ArrayList<>();
}
