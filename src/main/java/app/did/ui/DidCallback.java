package app.did.ui;

import com.elvalio.itelmobiledialer.did.DID;

import java.util.ArrayList;

/**
 * Results of the DID requests (DidUpdateTask, DidLookupTask); each request answers through the
 * methods that fit it and the others stay empty.
 */
public interface DidCallback {
    void onDidIdsReceived(String[] didNumbers, int[] didIds);

    void onForwardingUpdated(String forwardedNumber);

    void onDidFreeMinutesReceived(String[] didNumbers, String[] freeMinutes);

    void onDidReceived(DID did);

    void onDidsLoaded(String[] didNumbers, String[] freeMinutes);

    void onDidChanged(DID did);

    void onDidsReceived(ArrayList<DID> dids);
}
