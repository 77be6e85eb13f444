/*
 * Runs a hold-to-record voice message button. Pressing starts a recording, dragging sideways
 * cancels it, dragging up locks it, and releasing sends it. On ACTION_DOWN the touch listener
 * checks permissions, shows the overlay and animations, puts a fresh AudioRecorderHelper on the
 * host activity, and starts a MediaRecorder with a TickTimer. ACTION_MOVE drags the button along
 * one axis: passing a third of the screen width calls cancelRecording, and passing 64 dp upward
 * sets locked and bounces the lock badge. The touching and locked flags carry state between touch
 * events; resetRecordingUi and cancelRecording both read the helper from the activity and then set
 * it to null.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.media2.AudioRecorderHelper;
import app.chat.media2.TickTimer;
import app.chat.sendtasks.MessageSender2;
import app.chat.window.callbacks.ListenerHolder;
import app.chat.window.callbacks.StoragePermissionListener;
import app.chat.window.callbacks.VoiceRecordCallback;
import app.chat.window.callbacks.anim.BounceEndListener;
import app.chat.window.callbacks.anim.FadeListener;
import app.chat.window.callbacks.anim.LockTextClickListener;
import app.chat.window.callbacks.anim.ResetListener;
import app.chat.window.callbacks.anim.RotateCancelListener;
import app.chat.window.callbacks.anim.RotateEndListener;
import app.chat.window.callbacks.anim.SlideListener;
import app.permission.MicrophonePermissionRequester;
import app.permission.StoragePermissionRequester;
import app.util.text.TextHelper;

import java.io.File;
import java.io.IOException;

public class VoiceMessageTouchAndAnimationManager {

    public ImageView firstWave, secondWave;
    public ImageView recordButton;
    public TextView slideTextLeft;
    public ImageView slideIcon;
    public TextView lockText, cancelText;
    public ImageView lockHand;
    public ImageView lockArrowLeft, lockArrowRight;

    public RecordingHost host;

    public View overlayView;
    public ImageView lockIcon;
    public View hintView;

    public Context context;
    /**
     * touching is true from a press that started the recording flow until it is cancelled or
     * released; locked is true after an upward drag. Together they decide whether MOVE and UP
     * events do anything.
     */
    public boolean touching = false;
    public boolean locked = false;
    /**
     * Pixels per dp, taken from applyDimension of 1 dip; for example 3.0 on a 480 dpi screen.
     */
    public float density;
    /**
     * The button's position at the moment of the press. Every path that ends a drag animates the
     * button back here.
     */
    public float originX = 0, originY = 0;
    public View lockBadge;
    public int screenWidth;

    /**
     * Raw screen coordinates of the press; deltaX and deltaY are measured from these.
     */
    public float startRawX, startRawY;
    /**
     * View position minus raw touch position, so rawX + offsetX keeps the finger on the same spot
     * of the button. For example, view x 900 and rawX 950 give offsetX -50, and a move to rawX 700
     * puts the button at 650.
     */
    public float offsetY;
    public float offsetX;
    public float deltaX;
    public float deltaY;

    /**
     * Built anew on each cancelRecording and bound to this manager. Only rotateEndListener is
     * attached in the code shown; the others are kept in fields where code holding the manager can
     * reach them.
     */
    public Animator.AnimatorListener rotateEndListener;
    public Animator.AnimatorListener rotateCancelListener;
    public Animator.AnimatorListener fadeListener;
    public Animator.AnimatorListener slideListener;
    public Animator.AnimatorListener resetListener;

    public VoiceMessageTouchAndAnimationManager(ViewRefs refs) {
        firstWave = refs.firstWave;
        secondWave = refs.secondWave;
        recordButton = refs.recordButton;
        slideTextLeft = refs.slideTextLeft;
        slideIcon = refs.slideIcon;
        lockText = refs.lockText;
        cancelText = refs.cancelText;
        lockHand = refs.lockHand;
        lockArrowLeft = refs.lockArrowLeft;
        lockArrowRight = refs.lockArrowRight;
        host = refs.host;
        overlayView = refs.overlayView;
        lockIcon = refs.lockIcon;
        hintView = refs.hintView;
        lockBadge = refs.lockBadge;
        density = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, recordButton.getContext().getResources().getDisplayMetrics());
        // touchListener is a field initializer, so it is already set when the constructor body
        // runs; context is assigned a few lines later, but the listener only reads it when an
        // event arrives.
        recordButton.setOnTouchListener(touchListener);
        // LockTextClickListener gets the whole manager, so it can reach the public views and
        // flags.
        lockText.setOnClickListener(new LockTextClickListener(this));

        context = recordButton.getContext();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels; // gets screen height
         // screenWidth sets the horizontal cancel threshold in the MOVE branch.
         screenWidth = metrics.widthPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The raw action is compared without masking, so pointer actions of extra fingers
            // match none of the branches and return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // If either permission is missing, only the storage permission request is made
                // here, and touching stays false. The MOVE and UP events of this gesture therefore
                // return false at once.
                if (!StoragePermissionRequester.getInstance(context).isGranted() ||
                        !MicrophonePermissionRequester.getInstance(context).isGranted()) {
                    VoiceRecordCallback callback = (VoiceRecordCallback) host;
                    StoragePermissionRequester.getInstance(callback.activity)
                            .requestPermission(callback.activity, new StoragePermissionListener(callback));
                } else {

                    // A press while locked ends the locked recording. resetRecordingUi stops the
                    // recording and sends the file unless it was cancelled.
                    if (locked) {
                        touching = false;
                        locked = false;
                        resetRecordingUi(VoiceMessageTouchAndAnimationManager.this);
                        return true;
                    }

                    originX = view.getX();
                    originY = view.getY();
                    offsetX = view.getX() - event.getRawX();
                    offsetY = view.getY() - event.getRawY();
                    touching = true;
                    startRawX = event.getRawX();
                    startRawY = event.getRawY();
                    // Zero-duration animations put the slide hint back at translation 0 after any
                    // earlier drag moved it.
                    slideTextLeft.animate().translationX(0).setDuration(0).start();
                    slideIcon.animate().translationX(0).setDuration(0).start();
                    lockBadge.setVisibility(View.GONE);
                    // The badge starts hidden at half scale, so the lock bounce later grows it
                    // from 0.5 to 1.
                    lockBadge.setScaleX(.5f);
                    lockBadge.setScaleY(.5f);
                    // The button is doubled while held. Each path that returns it to rest also
                    // scales it back to 1.
                    view.animate().scaleX(2f).scaleY(2f).setDuration(0).start();

                    overlayView.setVisibility(View.VISIBLE);
                    Animation jump = AnimationUtils.loadAnimation(context, R.anim.jump);
                    Animation jumpFast = AnimationUtils.loadAnimation(context, R.anim.jump_fast);
                    Animation leftSlide = AnimationUtils.loadAnimation(context, R.anim.left_slide);
                    Animation jumpSlow = AnimationUtils.loadAnimation(context, R.anim.jump_slow);
                    lockIcon.startAnimation(jumpSlow);
                    firstWave.clearAnimation();
                    secondWave.clearAnimation();
                    firstWave.startAnimation(jump);
                    secondWave.startAnimation(jumpFast);
                    slideTextLeft.setVisibility(View.VISIBLE);
                    slideIcon.setVisibility(View.VISIBLE);
                    lockText.setVisibility(View.GONE);
                    slideIcon.clearAnimation();
                    slideIcon.startAnimation(leftSlide);
                    cancelText.setVisibility(View.VISIBLE);
                    lockHand.setVisibility(View.VISIBLE);

                    VoiceRecordCallback callback = (VoiceRecordCallback) host;
                    callback.activity.findViewById(R.id.audioMessageView).setVisibility(View.VISIBLE);
                    callback.activity.findViewById(R.id.textMessageView).setVisibility(View.GONE);
                    callback.activity.audioHintView.setVisibility(View.VISIBLE);
                    callback.activity.audioHintView.setVisibility(View.INVISIBLE);

                    ChatWindowActivity activity = callback.activity;
                    // Each press replaces the activity's helper. resetRecordingUi and
                    // cancelRecording later find it there, not in a field of this class.
                    activity.audioRecorderHelper = new AudioRecorderHelper(activity, new ListenerHolder(callback));
                    AudioRecorderHelper recorderHelper = callback.activity.audioRecorderHelper;
                    // If the new helper is not readyToRecord, the recording UI is still shown but
                    // no recorder starts.
                    if (recorderHelper.readyToRecord) {
                        try {
                            // MediaRecorder requires this order: audio source, then output format,
                            // then output file and encoder, then prepare, then start.
                            recorderHelper.recorder = new MediaRecorder();
                            recorderHelper.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            recorderHelper.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                            File audioFile;
                            try {
                                // If the file cannot be created, the recorder is released and the
                                // listener returns false. The overlay set up above stays visible,
                                // and touching is already true.
                                audioFile = recorderHelper.audioFile = recorderHelper.createAudioFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("AudioRecorderHelper",
                                        "Could not create audio file.. returning.. " + e.getMessage());
                                recorderHelper.recorder.release();
                                return false;
                            }
                            recorderHelper.recorder.setOutputFile(audioFile.getAbsolutePath());
                            recorderHelper.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            try {
                                recorderHelper.recorder.prepare();
                            } catch (Exception e) {
                                Log.e("AudioRecorderHelper", "prepare() failed: " + e.getMessage());
                                recorderHelper.recorder.release();
                                return false;
                            }
                            try {
                                recorderHelper.recorder.start();
                            } catch (IllegalStateException e) {
                                Log.e("AudioRecorderHelper", "Audio recorder start() failed :" + e.getMessage());
                                recorderHelper.showAlert("Can't access microphone", "Error");
                                recorderHelper.recorder.release();
                                return false;
                            }
                            // The flag is cleared only after start succeeds.
                            recorderHelper.readyToRecord = false;
                            // recording is limited to 10 minutes, ticking every half second
                            recorderHelper.timer = new TickTimer(recorderHelper, 600000L, 500L).start();
                            Log.d("AudioRecorderHelper", "Recording Started");
                        } catch (Exception e) {
                            e.printStackTrace();
                            TextHelper.logExceptionError(e,
                                    new StringBuilder().append("startRecording failed: "), "AudioRecorderHelper");
                        }
                    }

                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves are ignored until a press has started the flow, and once the recording is
                // locked.
                if (!touching || locked) return false;
                deltaX = event.getRawX() - startRawX;
                deltaY = event.getRawY() - startRawY;
                // The button follows only the dominant axis, and only beyond 50 px. A delta of
                // (-80, 30) drags it horizontally; (20, 40) moves it on neither axis.
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 50) {
                    // Horizontal swipe
                    view.animate()
                            .x(event.getRawX() + offsetX)
                            .y(originY)
                            .setDuration(0)
                            .start();
                    // The slide hint moves by the same deltaX, so it follows the finger as the
                    // button does.
                    slideTextLeft.animate().translationX(deltaX).setDuration(0).start();
                    slideIcon.animate().translationX (deltaX).setDuration(0).start();
                } else if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > 50) {
                    // Vertical swipe
                    view.animate()
                            .x(originX)
                            .y(event.getRawY() + offsetY)
                            .setDuration(0)
                            .start();
                    float moved = Math.abs(view.getX() - originX);
                }

                //slide left
                if (Math.abs(view.getX() - originX) > (screenWidth / 3.0)) {
                    view.animate()
                            .x(originX)
                            .y(originY)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(0)
                            .start();
                    // Both flags are cleared before the cancel. Later moves in this gesture then
                    // hit the guard at the top of the branch.
                    touching = false;
                    locked = false;
                    slideIcon.clearAnimation();
                    slideTextLeft.animate().translationX(0).setDuration(0).start();
                    slideIcon.animate().translationX (0).setDuration(0).start();
                    slideTextLeft.setVisibility(View.GONE);
                    slideIcon.setVisibility(View.GONE);

                    // cancelRecording marks the helper cancelled, deletes the file and starts the
                    // lock hand animation.
                    cancelRecording();

                }

                //slide up
                if (Math.abs(view.getY() - originY) > (64 * density)) {

                    view.animate()
                            .x(originX)
                            .y(originY)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(0)
                            .start();
                    // touching stays true while locked, so the guards ignore further MOVE and UP
                    // events until the next press ends the recording.
                    touching = true;
                    locked = true;
                    // A one-element array lets BounceEndListener share and change this flag
                    // through a reference.
                    boolean[] bounceHandled = {true};

                    lockBadge.animate().scaleX(1f).scaleY(1f)
                            .setDuration(1000)
                            .setInterpolator(new BounceInterpolator())
                            .setListener(new BounceEndListener(VoiceMessageTouchAndAnimationManager.this, bounceHandled))
                            .start();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                // Ignored when locked, or when no press started the flow. Otherwise the button
                // returns to rest and the recording is stopped and sent.
                if (locked || !touching) return false;
                view.animate()
                        .x(originX)
                        .y(originY)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(0)
                        .start();
                resetRecordingUi(VoiceMessageTouchAndAnimationManager.this);

                return true;
            }
            return false;
        }
    };
    /**
     * Static, so listeners holding only the manager can call it. It hides the recording views,
     * stops and sends the take unless the helper is cancelled, and restores the text input and the
     * record icon. The activity's helper must be non-null here, because cancelled is read without
     * a check.
     */
    public static void resetRecordingUi(VoiceMessageTouchAndAnimationManager mgr) {
        mgr.overlayView.setVisibility(View.GONE);
        mgr.slideTextLeft.setVisibility(View.GONE);
        mgr.slideIcon.clearAnimation();
        mgr.slideIcon.setVisibility(View.GONE);
        mgr.lockText.setVisibility(View.GONE);
        mgr.cancelText.setVisibility(View.GONE);
        mgr.lockHand.setVisibility(View.GONE);
        VoiceRecordCallback callback = (VoiceRecordCallback) mgr.host;
        AudioRecorderHelper recorderHelper = callback.activity.audioRecorderHelper;
        if (!recorderHelper.cancelled) {
            recorderHelper.stopRecording();
            String audioFilePath = recorderHelper.audioFilePath;
            // A null or empty path means no file was produced, so nothing is sent.
            if (audioFilePath != null && audioFilePath.length() > 0) {
                MessageSender2.getInstance().sendAudioFile(recorderHelper.audioFilePath);
            }
        }
        // Clearing the helper means the next press builds a fresh one.
        callback.activity.audioRecorderHelper = null;
        ((VoiceRecordCallback) mgr.host).showTextMessageView();
        mgr.recordButton.setImageResource(R.drawable.ic_audio_record);
    }
    /**
     * Stops the recording, deletes its file and plays the lock hand animation. Requires a non-null
     * helper; with no audioFilePath (no file made, or stopRecording already deleted it) there is no
     * file to delete.
     */
    public final void cancelRecording() {
        touching = false;
        locked = false;
        lockHand.clearAnimation();
        lockArrowLeft.clearAnimation();
        lockArrowRight.clearAnimation();
        VoiceRecordCallback callback = (VoiceRecordCallback) this.host;
        AudioRecorderHelper recorderHelper = callback.activity.audioRecorderHelper;
        // The cancelled mark is set before stopping. The file is then deleted, so this take is
        // never passed to MessageSender2 from here.
        recorderHelper.cancelled = true;
        recorderHelper.stopRecording();
        if (recorderHelper.audioFilePath != null) {
            new File(recorderHelper.audioFilePath).delete();
        }
        callback.activity.audioRecorderHelper = null;
        // New listener instances are made on every cancel, each bound to this manager.
        rotateEndListener = new RotateEndListener(this);
        rotateCancelListener = new RotateCancelListener(this);
        fadeListener = new FadeListener(this);
        slideListener = new SlideListener(this);
        resetListener = new ResetListener(this);

        // The lock hand lifts 150 dp (450 px at density 3) while turning 180 degrees over 500 ms.
        // It decelerates, and rotateEndListener takes over at the end.
        lockHand.animate()
                .translationY(-150 * density)
                .rotation(180f)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(rotateEndListener)
                .start();
    }



    // Enums and static holders
    public static final class ViewRefs{
        /**
         * The caller fills these fields before constructing the manager, which copies each one.
         * recordButton and lockText are used at once in the constructor, so they must be set; host
         * must also implement VoiceRecordCallback, because it is cast to that type on use.
         */
        public ImageView firstWave;
        public ImageView secondWave;
        public ImageView recordButton;
        public TextView slideTextLeft;
        public ImageView slideIcon;
        public TextView lockText;
        public TextView cancelText;
        public ImageView lockHand;
        public ImageView lockArrowLeft;
        public ImageView lockArrowRight;
        public RecordingHost host;
        public View overlayView;
        public ImageView lockIcon;
        public View hintView;
        public View lockBadge;

        public ViewRefs() {}
    }
    /**
     * The chat window's side of the recording; the manager also casts every host to
     * VoiceRecordCallback.
     */
    public interface RecordingHost {
        /**
         * Called last in resetRecordingUi, to switch the chat input back from the audio view to
         * the text view.
         */
        void showTextMessageView();
    }
    public enum UserBehaviour {
        CANCELING,
        LOCKING,
        NONE
    }

    public enum RecordingBehaviour {
        CANCELED,
        LOCKED,
        LOCK_DONE,
        RELEASED
    }

}
