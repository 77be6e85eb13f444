package app.listener;

import com.elvalio.itelmobiledialer.signalling.data.PresenceState;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.io.File;

/**
 * Callbacks for subscriber presence, subscription changes, connection state, error codes and
 * received data or files.
 */
public interface PresenceListener extends BaseListener {

    void onPresenceChanged(String subscriberId, PresenceState presenceState, String s, long timestamp);

    void onSubscribed(String subscriberId, String additional);

    void onUnsubscribed(String subscriberId);

    void setAvailable(boolean isAvailable);

    void setRegistered(boolean isRegistered);

    void setRetryCount(int retryCount);

    void onConnected();

    void onError(int code);

    void onDisconnected();

    void onDataReceived(ByteArray data);

    void onFileReceived(File jsonFile, String sender);

    void onClear();

    void onRemoved(String text);

    void onUpdate(String updatedData);

    void deleteSubscriber(String subscriber);

    void onCode(int code, String message);
}
