/*
 * Puts the caller's name into two text views and then registers the activity's two receivers.
 * dialerReceiver is registered with LocalBroadcastManager for the two in-app actions.
 * headsetReceiver is registered with the system for Bluetooth connection, headset audio and wired
 * headset plug events.
 */
package app.call.ui;

import android.content.IntentFilter;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class ReceiverRegistrar implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;

    public ReceiverRegistrar(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    public void run() {
        String str;
        // callerName is used when set; otherwise displayName is used, which starts as an empty
        // string.
        if (this.activity.callState.callerName != null) {
            str = this.activity.callState.callerName;
        } else {
            str = this.activity.callState.displayName;
        }
        ((TextView) this.activity.findViewById(R.id.call_permission_name)).setText(str);
        ((TextView) this.activity.findViewById(R.id.pip_audio_caller_name)).setText(str);
        IntentFilter intentFilter = new IntentFilter("com.elvalio.dialer.broadcastfromdialer");
        intentFilter.addAction("INTENT_FROM_WS_VIDEO");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.activity.dialerReceiver, intentFilter);
        // A separate filter is needed because the headset actions are system broadcasts, delivered
        // through Context.registerReceiver rather than the local bus.
        intentFilter = new IntentFilter();
        // Highest possible priority; for ordered broadcasts, higher-priority receivers get the
        // broadcast first.
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        intentFilter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        this.activity.registerReceiver(this.activity.headsetReceiver, intentFilter);
    }
}
