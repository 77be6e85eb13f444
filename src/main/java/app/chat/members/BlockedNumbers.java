/*
 * Process-wide mutable list of numbers that member loading leaves out.
 */
package app.chat.members;

import java.util.ArrayList;

public class BlockedNumbers {
    public static ArrayList<String> numbers = new ArrayList<>();
}
