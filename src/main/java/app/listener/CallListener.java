/*
 * Callback contract for call events and call-screen updates. Every method returns void, so an
 * implementer acts only through side effects. State arrives as the signalling types CallState,
 * CallStatus, CallConnectSource and CallTypes, or as a CallSession.
 */
package app.listener;

import com.elvalio.itelmobiledialer.signalling.call.CallConstants.CallTypes;
import com.elvalio.itelmobiledialer.signalling.data.CallConnectSource;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.data.CallStatus;

import app.call.session.CallSession;

public interface CallListener extends BaseListener {

   void hangUp();

   /**
    * PresenceListener declares the same onRegistered(), so a class implementing both interfaces
    * supplies one method that serves both.
    */
   void onRegistered();

   /**
    * setCallState and updateCallState take the same parameter types, and nothing in the interface
    * fixes which one a caller uses.
    */
   void setCallState(String callId, CallState callState);

   void setMuted(boolean muted);

   void setSpeakerOn(boolean on);

   void setVolume(int volume);

   void onCallRinging();

   void updateCallStatus(String s, CallStatus callStatus);

   void updateCallState(String s, CallState callState);

   void showMessage(String msg);

   void showCallError(String msg);

   void onTransferred(String s, String number, String name);

   void onNumberUpdated(String msg);

   void onCallEnded(String s);

   void onCallFailed(String s);

   void onCallHeld(String s);

   void onReconnect();

   void setInfo(CallSession callSession);

   /**
    * Takes five plain strings in a fixed order; the compiler cannot catch swapped arguments, so
    * callers must keep this order.
    */
   void showIncomingCall(String s, String number, String name, String link, String line);

   void showRingback(String s);

   void showDtmf(String s, String status);

   void showCallerInfo(String s, String name, String photo);

   void showCallDetails(String number, String name, String duration, String domain, String c, String s);

   void showMissedCall(String s, boolean flag);

   void onCallConnected(CallConnectSource callConnectSource, String sessionId);

   void onCallStarted(String s, String destination, CallTypes callTypes);

   void onCallTransfer(String s, String transferType, boolean isSubscriberInSameAccount);

   void onCallDropped(String sessionId);
}
