package app.call.ui;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import app.permission.PhonePermissionRequester;

/**
 * Runs on the UI thread once the caller's name is known: shows it, and for an outgoing call asks
 * for the call permissions (phone, then microphone and for video the camera), after which the
 * call starts. An incoming call waits for the user to accept it.
 */
public final class StartupPermissionGrantedAction implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;

    public StartupPermissionGrantedAction(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CallSession session = activity.callSession;
        if (!TextUtils.isEmpty(session.contactName)) {
            session.callerName = session.contactName;
            session.displayName = session.contactName;
        }
        activity.nameView.setText(session.displayName);
        if (!activity.incomingCall && !activity.callEnded) {
            activity.permissionPending = true;
            PhonePermissionRequester.getInstance(activity).requestPermission(activity, new CallPhonePermissionListener(activity));
        }
    }
}
