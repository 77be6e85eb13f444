/*
 * Static lookup table mapping PresenceState ordinals to case numbers: 1 for Online, 2 for Offline,
 * 3 for Busy, 4 for Away. Any other state stays 0. Every PresenceState ordinal must be below 7, or
 * the array stores throw.
 */
package app.calllog.ui;

import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

public final class PresenceStateSwitchMap {
    public static final int[] $SwitchMap$com$elvalio$itelmobiledialer$signalling$data$PresenceState;

    static {
        PresenceState.values();
        int[] entries = new int[7];
        entries[PresenceState.Online.ordinal()] = 1;
        entries[PresenceState.Offline.ordinal()] = 2;
        entries[PresenceState.Busy.ordinal()] = 3;
        entries[PresenceState.Away.ordinal()] = 4;
        $SwitchMap$com$elvalio$itelmobiledialer$signalling$data$PresenceState = entries;
    }
}
