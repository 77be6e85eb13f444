/*
 * Mutable state for the call screen: flags for direction, media and connection, plus a map of call
 * parties keyed by caller id. The static current field holds the instance for the call in
 * progress, and isActive reports whether one is set. addCallInfo and setLabel fill the map, taking
 * a display name from contacts and creating entries on demand from the session manager.
 */
package app.call.ui;

import android.text.TextUtils;

import app.call.session.CallManager;
import app.call.session.CallSession;
import app.dialer.ui.AppUtils;

import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.dialer.AudioSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public class CallStateData {
    public AudioSource audioSource = AudioSource.NONE;
    public boolean answered = false;
    public boolean connected = false;
    public boolean videoEnabled = true;
    public boolean incoming;
    public boolean outgoing;
    public String dialedNumber;
    public String callerName;
    public String displayName = "";
    public boolean muteRequested = false;
    public boolean reconnecting = false;
    public boolean videoCapable = false;
    public boolean audioEnabled = true;
    public boolean cameraOff = false;
    public boolean cameraPermitted = false;
    public boolean poorConnection;
    public boolean videoStarted;
    public boolean speakerOn;
    public boolean videoCall;
    public boolean recording = false;
    public boolean transferring = false;
    public String statusText = "";
    public boolean ringing = false;
    /** Set when the call screen closes for this call. */
    public boolean isEnded = false;
    /** The others in a conference call (ConferenceStartTask). */
    public int participantCount;

    /**
     * It is a HashMap, so the order of entries in getCallInfoList and joinLabels is unspecified.
     */
    public final HashMap<String, CallInfoData> callInfos = new HashMap<String, CallInfoData>();

    public CallStateData() {
        new Stack<>();
    }

    public static boolean isActive() {
        return current != null;
    }

    public List<String> ringingIds = new ArrayList<>();
    public List<String> heldIds = new ArrayList<>();
    public List<String> endedIds = new ArrayList<>();
    /**
     * Static and copy-on-write, so one list is shared by all instances and can be iterated while
     * it is being modified.
     */
    public static List<String> pendingIds = new CopyOnWriteArrayList<>();
    public int selectedIndex = -1;
    public int callIndex = 0;

    public static CallStateData current = null;

    /**
     * Builds a new list of the map's values on every call, so changing the list does not change
     * the map.
     */
    public List<CallInfoData> getCallInfoList() {
        final List<CallInfoData> infos = new ArrayList<>();
        for (String key : callInfos.keySet()) infos.add(callInfos.get(key));
        return infos;
    }

    public CallInfoData getCallInfo(String key) {
        return callInfos.containsKey(key) ? callInfos.get(key) : null;
    }

    public String joinLabels() {
        final StringBuilder sb = new StringBuilder();

        for (CallInfoData info : getCallInfoList()) {
            // A comma is added only once the builder holds text, so empty labels add nothing: "",
            // "A", "B" join to "A,B".
            if (sb.toString().equals("")) sb.append(info.label);
            else {
                sb.append(",");
                sb.append(info.label);
            }
        }
        return sb.toString();
    }

    public CallInfoData addCallInfo(String callerId, final String number) {
        // An existing entry is returned unchanged; a second call with another number neither
        // replaces the number nor refreshes the name.
        if (callInfos.containsKey(callerId)) return callInfos.get(callerId);
        final CallInfoData info = new CallInfoData(callerId, number);
        String name = ContactRepo.get().getNameByNumber(number);
        // When contacts hold no name, it falls back to the number after replaceUnderscoreWithAt.
        if (TextUtils.isEmpty(name)) name = AppUtils.replaceUnderscoreWithAt(number);
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        info.name = name;
        callInfos.put(callerId, info);
        return info;
    }

    public void setLabel(String callerId, final String label) {
        final CallInfoData info;
        if (callInfos.containsKey(callerId)) info = callInfos.get(callerId);
        else {
            // For an unknown caller id, an entry is created only if the manager exists, has calls
            // and holds a session for that id; the session's resetBuffer text becomes the number.
            final CallManager callManager = CallManager.instance;
            if (callManager == null || callManager.calls.keySet().size() == 0) info = null;
            else {
                CallSession session = callManager.getCall(callerId);
                if (session != null) info = addCallInfo(callerId, session.resetBuffer.toString());
                else info = null;
            }
        }
        // In every other case the label is dropped without notice.
        if (info == null) return;
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        info.label = label;
    }
}
