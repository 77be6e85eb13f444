/*
 * Callbacks for subscriber presence, availability and registration state, plus incoming data such
 * as raw SMS bytes, received files and registration errors.
 */
package app.listener;

import com.elvalio.itelmobiledialer.signalling.data.PresenceState;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.io.File;

public interface PresenceListener extends BaseListener {

    void updatePresenceState(String subscriberId, PresenceState presenceState, String s, long timestamp);

    void onSubscriberInfo(String subscriberId, String additional);

    void onProfilePictureRemoved(String subscriberId);

    void setAvailable(boolean isAvailable);

    /**
     * setRegistered carries a flag, while onRegistered, declared further down, takes no arguments.
     */
    void setRegistered(boolean isRegistered);

    void setRetryCount(int retryCount);

    void onConnected();

    void onCallPresenceChanged(int code);

    void onRegistered();

    void onSmsResponse(ByteArray data);

    void onFileReceived(File jsonFile, String sender);

    void onDataSyncRequested();

    void onEvent(String text);

    void onProfilePictureHash(String updatedData);

    void deleteSubscriber(String subscriber);

    /**
     * Pairs a numeric error code with a message text.
     */
    void onRegistrationError(int code, String message);
}
