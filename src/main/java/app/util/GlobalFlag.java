/*
 * Process-wide boolean that starts false and can only be switched on.
 */
package app.util;

public class GlobalFlag {
    public static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }
}
