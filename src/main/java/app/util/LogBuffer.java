/*
 * Shared static list of log strings with a count accessor.
 */
package app.util;

import java.util.ArrayList;

public class LogBuffer {

    public static ArrayList<String> entries = new ArrayList<>();

    public static int size(){
        return entries.size();
    }
}
