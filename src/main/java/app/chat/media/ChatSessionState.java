package app.chat.media;

import android.content.Context;

public class ChatSessionState {

    public static Context appContext = null;

    public static boolean enabled = false, active = false, keepOpen = false, reversed = false, foreground = false;

    public static boolean useAltId = false;

    public static int mode;

    /**
     * reversed swaps whether mode 0 or mode 1 can match. Any other mode value is never flipped.
     * useAltId chooses which id is compared.
     */
    public static boolean matchesChatTarget(String deviceId, String altId, int targetComparisonMode)
    {
        // Mode 1 without reversal, or mode 0 with reversal, never matches
        boolean flip = (targetComparisonMode == 1 && !reversed) ||
                (targetComparisonMode == 0  && reversed);

        // Matches when enabled, the chosen id equals the current user name and the mode fits
        return  enabled &&
                (useAltId ? AppUtils.userName.equals(altId) : AppUtils.userName.equals(deviceId)) &&
                !flip;
    }
}
