/*
 * Enumerates five signal kinds; the enum has only a private constructor and no behavior.
 */
package com.elvalio.itelmobiledialer.braodcast;

public enum SignalBroadcaster$SignalType {
    CONTACT_LOADED_IN_COMMON_DATA,
    CONTACT_LOADED,
    CALL_LOG_LOADED,
    GROUP_PROFILE_PICTURE_DOWNLOAD_FINISHED,
    SMS_LOADED;

    private SignalBroadcaster$SignalType() {
    }

}
