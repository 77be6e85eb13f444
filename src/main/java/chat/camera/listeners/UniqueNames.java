/*
 * Keeps one shared set of strings and reports whether a string is new to it.
 */
package chat.camera.listeners;

import java.util.HashSet;
import java.util.Set;

public class UniqueNames
{
    /**
     * The set is static, so every caller shares the same entries for the life of the process.
     */
    public static Set<String> names = new HashSet<String>();

    public static boolean addIfAbsent(String s)
    {
        // Returns true only the first time a given string is added; later calls with an equal
        // string return false.
        return names.add(s);
    }
}
