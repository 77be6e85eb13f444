/*
 * Shows an incoming call screen that wakes the device over the lock screen, names the caller,
 * labels the call as voice or video, and rings. The shared WebRTCHandler singleton holds the call
 * type, caller, conversation and ringtone, which the background tasks start, stop and reset.
 * Reject sends a reject message and returns to the chat. Accept stops the ringing, opens the voice
 * or video call window and records a "call started" line in the chat. The window flags set on
 * creation are cleared when the view goes, unless a video call screen has taken the container.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.resources2.DrawableRes;
import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.ui.UIManager;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import androidx.fragment.app.FragmentActivity;

public class CallReceiverFragment extends Fragment implements View.OnClickListener {
    public FragmentActivity activity;
    public Context context;
    public ImageView acceptButton;
    public ImageView endButton;
    /**
     * Shared singleton, so the ringtone that RingtoneTask stores on it stays reachable from
     * StopRingtoneTask and RejectCallTask.
     */
    public WebRTCHandler webRtcHandler = WebRTCHandler.INSTANCE;
    public TextView callerName;
    public TextView callType;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.revechatsdk_fragment_call_receiver, container, false);
        // These four flags let the screen show over the keyguard, dismiss it, turn the display on
        // and keep it on while the call rings; onDestroyView clears them again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The caller name shown is the current agent's name taken from ChatAgent.
        String name = ChatAgent.INSTANCE.getAgentName();
        acceptButton = view.findViewById(ResourceIds.img_call_accept);
        endButton = view.findViewById(ResourceIds.img_call_end);
        callerName = view.findViewById(ResourceIds.text_caller_name);
        callType = view.findViewById(ResourceIds.text_call_type);
        // activity and context hold the same host; CallStatusRunnable reads context, and the
        // accept handler posts through activity.
        activity = getActivity();
        context = getActivity();
        webRtcHandler.setCurrentFragment(this);
        callerName.setText(name);
        // The call type is matched ignoring case. Any value other than voice or video leaves the
        // layout's default text and icon, and the check below then starts no ringtone.
        if (webRtcHandler.getCallType().equalsIgnoreCase("voice")) {
            callType.setText(StringIds.revechatsdk_call_receiver_frag_incoming_voice_call);
            acceptButton.setImageResource(DrawableRes.revechatsdk_btn_accept_voice_call_normal);
        } else if (webRtcHandler.getCallType().equalsIgnoreCase("video")) {
            callType.setText(StringIds.revechatsdk_call_receiver_frag_incoming_video_call);
            acceptButton.setImageResource(DrawableRes.revechatsdk_btn_accept_video_call_normal);
        }
        if (webRtcHandler.getCallType().equalsIgnoreCase("voice")
                || webRtcHandler.getCallType().equalsIgnoreCase("video")) {
            new RingtoneTask(this).execute();
        }

        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task stops the ringtone, sends the reject and resets the handler in the
                // background, while the chat view is shown at once without waiting for it.
                new RejectCallTask(CallReceiverFragment.this).execute();
                UIManager uiManager = UIManager.INSTANCE;
                uiManager.showChattingInterface();
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ringing is stopped before the call window opens, for both call types.
                new StopRingtoneTask(CallReceiverFragment.this).execute();
                String callmsg;
                if (webRtcHandler.getCallType().equalsIgnoreCase("video")) {
                    UIManager uiManager = UIManager.INSTANCE;
                    uiManager.showVideoCallWindow();
                    callmsg = getString(StringIds.revechatsdk_video_call_started);
                    // Posted to the UI thread, where CallStatusRunnable stores the text as a type
                    // 4 chat entry.
                    activity.runOnUiThread(new CallStatusRunnable(CallReceiverFragment.this, callmsg));
                } else if (webRtcHandler.getCallType().equalsIgnoreCase("voice")) {
                    UIManager uiManager = UIManager.INSTANCE;
                    uiManager.showVoiceCallWindow();
                    callmsg = getString(StringIds.revechatsdk_voice_call_started);
                    activity.runOnUiThread(new CallStatusRunnable(CallReceiverFragment.this, callmsg));
                }

            }
        });
        Log.i("ImageViewFragment", "call receiver fragment<>");
        return view;
    }

    @Override
    public void onDestroyView() {
        // An accepted video call's screen, already in the container by now, has set the same
        // flags and clears them itself when the call ends.
        if (!(getParentFragmentManager().findFragmentById(ResourceIds.container) instanceof VideoCallFragment)) {
            // All four flags set in onCreateView are cleared in one call by OR-ing them together.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }
}
