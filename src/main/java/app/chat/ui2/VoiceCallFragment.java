/*
 * Builds the voice call screen. onCreateView inflates the layout, registers the current agent id
 * as caller with the shared WebRTCHandler, and sets the action bar subtitle on the activity held
 * by ReveChatActivity.instance. It then wires the speaker, mic and end buttons to tasks that
 * receive this fragment, registers the fragment with the handler and starts WebRtcInitTask.
 * startTimer resets the elapsed count and runs VoiceCallTimerTask once a second, and onDestroy
 * cancels that timer, clears the subtitle and invalidates the options menu. sendMessage stores a
 * kind 4 OutgoingMessage through ChatUtils.insertMessage.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import java.util.Timer;

import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;

public class VoiceCallFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared singleton, so the caller and current fragment set here are visible to any other code
     * using WebRTCHandler.INSTANCE.
     */
    public WebRTCHandler webRtcHandler = WebRTCHandler.INSTANCE;
    public ImageView endCallButton;
    public ImageView speakerButton;
    public ImageView micButton;
    public TextView statusText;
    public MessageFactory messageFactory = MessageFactory.INSTANCE;
    public TextView durationText;
    /**
     * Null until startTimer runs, which is why onDestroy checks it.
     */
    public Timer callTimer;
    public long elapsedSeconds;
    public FragmentActivity activity;
    /**
     * Both context and activity are set from getActivity in onCreateView, so sendMessage needs
     * onCreateView to have run first.
     */
    public Context context;

    public void sendMessage(String text) {
        // The message is timestamped with the current wall-clock time in milliseconds.
        OutgoingMessage outgoingMessage = new OutgoingMessage(text, System.currentTimeMillis(), 4);
        ChatUtils.insertMessage(context, outgoingMessage);
    }

    public void startTimer() {
        elapsedSeconds = 0;
        callTimer = new Timer();
        // A delay of 0 runs the task at once, then every 1000 ms at a fixed rate, each run
        // receiving this fragment.
        callTimer.scheduleAtFixedRate(new VoiceCallTimerTask(this), 0, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.revechatsdk_fragment_voice_call, container, false);

        webRtcHandler.setCaller(ChatAgent.INSTANCE.getAgentId());
        endCallButton = view.findViewById(ResourceIds.img_end_call);
        speakerButton = view.findViewById(ResourceIds.img_speaker);
        micButton = view.findViewById(ResourceIds.img_mic);
        TextView callerNameView = view.findViewById(ResourceIds.text_caller_name);
        statusText = view.findViewById(ResourceIds.text_call_status);
        durationText = view.findViewById(ResourceIds.text_call_duration);
        // The cast needs ReveChatActivity.instance.context to be an AppCompatActivity, otherwise a
        // ClassCastException is thrown.
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.instance.context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(StringIds.revechatsdk_voice_call_capital);
        }
        context = getActivity();
        activity = getActivity();
        durationText.setVisibility(View.GONE);

        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VoiceSpeakerToggleTask(VoiceCallFragment.this).execute();
            }
        });

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VoiceMuteToggleTask(VoiceCallFragment.this).execute();
            }
        });

        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EndVoiceCallTask(VoiceCallFragment.this).execute();
            }
        });

        // Registration comes before the init task is executed, so the handler already holds this
        // fragment when initialisation starts.
        webRtcHandler.setCurrentFragment(this);
        new WebRtcInitTask(this).execute();

        return view;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops future timer runs, but a run already in progress finishes.
        if (callTimer != null) {
            callTimer.cancel();
        }

        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.instance.context).getSupportActionBar();
        if (actionBar != null) {
            // Clears the subtitle that onCreateView set.
            actionBar.setSubtitle("");
        }
        Log.d("ImageViewFragment", "onDestroy voice");
        ((AppCompatActivity) getActivity()).supportInvalidateOptionsMenu();
    }
}
