/*
 * Keeps one process-wide registry of live call sessions, keyed by call-id string, and hands each
 * new session the SIPProvider given at initialization. initInstance must run before sessions can
 * be created; until then the static helpers return defaults (zero calls, audio type) instead of
 * failing. Sessions are made on demand by getOrCreateCall and leave the map only through
 * removeCall.
 */
package app.call.session;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;

import java.util.concurrent.ConcurrentHashMap;

public class CallManager {

    public static CallManager instance;
    public ConcurrentHashMap<String, CallSession> calls = new ConcurrentHashMap<>();
    public SIPProvider provider;

    public CallManager(SIPProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns 0 before initInstance has run; otherwise it counts every session created and not yet
     * removed.
     */
    public static int callCount() {
        if (instance == null) {
            return 0;
        }
        return instance.calls.size();
    }

    public static CallManager getInstance() {
        return instance;
    }

    /**
     * Falls back to audio when no manager exists and when the id is empty or unknown, so callers
     * always get a type.
     */
    public static CallConstants.CallTypes getCallType(String callId) {
        if (instance == null) {
            return CallConstants.CallTypes.CALLTYPE_AUDIO;
        }
        CallSession call = instance.getCall(callId);
        if (call == null) {
            return CallConstants.CallTypes.CALLTYPE_AUDIO;
        }
        return call.rtpSession.callType;
    }

    /**
     * Double-checked creation: only the first caller's provider is used; later calls ignore their
     * argument and return the existing manager.
     */
    public static CallManager initInstance(SIPProvider provider) {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager(provider);
                }
            }
        }
        return instance;
    }

    synchronized public CallSession getCall(String callId) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the map lookup.
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        CallSession call = calls.get(callId);

        return call;
    }

    /**
     * Being synchronized makes the check and the put one step, so two threads asking for the same
     * new id end up sharing one CallSession.
     */
    synchronized public CallSession getOrCreateCall(String callId) {
        if (calls.containsKey(callId)) {
            return calls.get(callId);
        }

        CallSession call = new CallSession(provider,callId);
        calls.put(callId, call);
        return call;
    }

    public boolean hasCall(String callId) {
        return calls.containsKey(callId);
    }

    synchronized public void removeCall(String callId) {
        calls.remove(callId);
    }

}
