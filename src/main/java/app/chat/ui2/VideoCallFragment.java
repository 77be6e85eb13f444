/*
 * Screen for an active video call. onCreateView builds the UI, keeps the device awake over the
 * lock screen, wires the speaker, mic and end buttons to background tasks, and sets up two WebRTC
 * renderers before starting peer-connection setup. The shared WebRTC handler singleton holds the
 * call state and gets a reference to this fragment. The helper tasks read this fragment's public
 * fields, such as statusText, micButton, context and callSeconds. onDestroy cancels the call timer
 * and undoes the window flags and action bar subtitle set when the view was created.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;
import app.rtc.EglContextHolder;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import java.util.Timer;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

public class VideoCallFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only by startCallTimer; stays null if the call never started counting, which onDestroy
     * checks.
     */
    public Timer callTimer;
    public ImageView endCallButton;
    public TextView statusText;
    public TextView durationText;
    /**
     * Process-wide handler shared with the end, mute and speaker tasks, which all reach it through
     * this field.
     */
    public WebRTCHandler rtcHandler = WebRTCHandler.INSTANCE;
    /**
     * Elapsed call seconds, reset by startCallTimer and advanced once per timer tick.
     */
    public long callSeconds=0;
    public ImageView speakerButton;
    public ImageView micButton;
    /**
     * Both hold the host activity, cached in onCreateView for the background tasks; they are null
     * before that runs.
     */
    public Context context;
    public FragmentActivity activity;

    public static final int DEFAULT_FLAG =0;
    public SurfaceViewRenderer remoteRenderer;
    public SurfaceViewRenderer pipRenderer;
    public EglBase eglBase;
    public VideoSink remoteSink, pipSink, localSink;
    public DraggableTouchListener pipTouchListener;


    /**
     * Uses the Camera2 API when the device supports it, otherwise Camera1. Returns null if no
     * camera yields a capturer.
     */
    public static VideoCapturer createVideoCapturer(VideoCallFragment videoCallFragment) {
        VideoCapturer videoCapturer = null;
        if (Camera2Enumerator.isSupported(videoCallFragment.getContext())) {
            if (Camera2Enumerator.isSupported(videoCallFragment.getContext())) {
                Logging.d("ImageViewFragment", "Creating capturer using camera2 API.");
                videoCapturer = videoCallFragment.createCapturer(new Camera2Enumerator(videoCallFragment.getContext()));
            }
            return videoCapturer;
        } else {
            Logging.d("ImageViewFragment", "Creating capturer using camera1 API.");
            // In this branch the isSupported check returns false again, so Camera1 is created with
            // capture to texture off.
            videoCapturer = videoCallFragment.createCapturer(new Camera1Enumerator(Camera2Enumerator.isSupported(videoCallFragment.getContext())));
        }
        return videoCapturer;
    }

    /**
     * Makes two passes over the device names: front-facing cameras first, then all others. It
     * returns the first capturer that is not null. Example: with devices "0" (back) and "1"
     * (front), the first pass returns "1"; if that capturer is null, the second pass tries "0". It
     * returns null if every attempt fails or no devices exist.
     */
    public final VideoCapturer createCapturer(CameraEnumerator enumerator) {
        String[] deviceNames = enumerator.getDeviceNames();


        Logging.d("ImageViewFragment", "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d("ImageViewFragment", "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }


        Logging.d("ImageViewFragment", "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d("ImageViewFragment", "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);


                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public VideoCallFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(
                LayoutRes.revechatsdk_fragment_video_call, container,
                false);


        // Lets the call show over the lock screen, dismisses the keyguard, wakes the display and
        // keeps it on; onDestroy clears these four flags together.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        // The action bar comes from the static activity instance's context, so that instance must
        // exist when this view is created.
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.instance.context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(StringIds.revechatsdk_video_call_capital);
        }

        endCallButton = (ImageView) rootView.findViewById(ResourceIds.img_end_call);
        TextView textViewUserName = (TextView) rootView.findViewById(ResourceIds.text_caller_name);
        speakerButton = (ImageView) rootView.findViewById(ResourceIds.img_speaker);
        micButton = (ImageView) rootView.findViewById(ResourceIds.img_mic);
        statusText = (TextView) rootView.findViewById(ResourceIds.text_call_status);
        durationText = (TextView) rootView.findViewById(ResourceIds.text_call_duration);


        // Cached here because the background tasks use these fields rather than calling
        // getActivity.
        context = getActivity();
        activity = getActivity();

        // The elapsed time is written into statusText by the call timer, so this separate duration
        // view stays hidden.
        durationText.setVisibility(View.GONE);


        rtcHandler.setCaller(ChatAgent.INSTANCE.getAgentId());



        // Each tap runs a new one-shot AsyncTask, keeping audio changes off the UI thread; the
        // tasks post icon updates back.
        speakerButton.setOnClickListener(view -> new SpeakerToggleTask(VideoCallFragment.this).execute());
        micButton.setOnClickListener(view -> new MuteToggleTask(VideoCallFragment.this).execute());

        endCallButton.setOnClickListener(view -> {
            Log.d("TAG", "calling cancelCall ");
            new EndCallTask(VideoCallFragment.this).execute();
        });

        // Gives the shared handler a reference to this fragment while the call screen exists.
        rtcHandler.setCurrentFragment(this);

        remoteRenderer = (SurfaceViewRenderer) rootView.findViewById(ResourceIds.glview_call);
        pipRenderer = (SurfaceViewRenderer) rootView.findViewById(ResourceIds.pipView_call);

        RelativeLayout main = (RelativeLayout) rootView.findViewById(ResourceIds.activity_main);
        // Lets the user drag the small picture-in-picture view within the main layout.
        pipTouchListener = new DraggableTouchListener(getActivity(), getActivity(), pipRenderer, main);
        pipRenderer.setOnTouchListener(pipTouchListener);

        // Both renderers must be initialized with the shared EGL context before they can draw
        // frames.
        eglBase = EglContextHolder.getEglBase();
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.setEnableHardwareScaler(true /* enabled */);
        pipRenderer.init(eglBase.getEglBaseContext(), null);
        pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // Places the small renderer's surface above the full-screen one so it stays visible.
        pipRenderer.setZOrderMediaOverlay(true);
        pipRenderer.setEnableHardwareScaler(true /* enabled */);


        // Peer-connection setup starts last, once the renderers are initialized and the handler
        // knows this fragment.
        new PeerConnectionSetupTask(this).execute();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-second status updates so they no longer post to a destroyed screen.
        if (callTimer != null) {
            callTimer.cancel();
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Clears the same four window flags that onCreateView added.
        appCompatActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        ActionBar ab = ((AppCompatActivity) ReveChatActivity.instance.context).getSupportActionBar();
        if (ab != null) {
            ab.setSubtitle("");
        }
        Log.d("ImageViewFragment", "onDestroy video");
        // Rebuilds the options menu after the call screen goes away.
        appCompatActivity.supportInvalidateOptionsMenu();

    }

    /**
     * Stores an outgoing chat message with the current time, inserting it on a background task so
     * callers on any thread do not block. EndCallTask uses it to log the end of a call.
     */
    public void sendTextMessage(String message) {
        new AsyncTask() {

            @Override
            public Object doInBackground(Object[] objects) {
                OutgoingMessage outgoingMessage = new OutgoingMessage(message, System.currentTimeMillis(), 4);
                ChatUtils.insertMessage(context, outgoingMessage);
                return null;
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Resets the counter and schedules ticks every 1000 ms with no initial delay, so the first
     * tick shows "00:00".
     */
    public void startCallTimer() {
        callSeconds = 0;
        callTimer = new Timer();
        callTimer.scheduleAtFixedRate(new CallTimerTask(this), 0, 1000L);
    }


}
