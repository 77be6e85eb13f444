/*
 * Hosts the chat screen as one activity that swaps fragments in a single container according to
 * numeric state codes. Other code posts codes to the static handler, and handleMessage turns each
 * code into a Bundle carrying fragment_type and related keys, which it forwards through
 * chatHandler. While the activity is paused, chatHandler is marked paused, and onResume clears the
 * flag and resends whatever sits in its pendingMessages. A connectivity receiver and the
 * socket-closed branch share wasOnline, reconnectAttempts and one snackbar to report connection
 * trouble and call reconnect. Lifecycle callbacks keep the static handler, instance, resumed and
 * screenOn in step with the activity, and onCreate starts a chained runtime-permission flow for
 * camera, storage and audio.
 */
package com.elvalio.revechatsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.connection.ConnectionState;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;
import h.revechat.common.ActivityFragmentHandler;
import h.revechat.common.AppUtils;
import chat.message.BodyMessage;
import chat.storage.VisitorStorage;
import app.chat.ui2.CallReceiverFragment;
import app.chat.ui2.ChatFragment;
import app.chat.ui2.ChatUtils;
import app.chat.ui2.EndCallTask;
import app.chat.ui2.EndVoiceCallTask;
import app.chat.ui2.MainFragment;
import app.chat.ui2.MediaStopListener;
import app.chat.ui2.OfflineMessageFragment;
import app.chat.ui2.OutgoingMessage;
import app.chat.ui2.RejectCallTask;
import app.chat.ui2.UiUpdateTask;
import app.chat.ui2.VideoCallFragment;
import app.chat.ui2.VoiceCallFragment;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so that handler, built in onCreate with this as its callback, routes
 * every posted code through handleMessage.
 */
public class ReveChatActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * Static so code elsewhere can post state codes without holding the activity; it is set in
     * onCreate and nulled in onDestroy, so posters must check for null once the activity is gone.
     */
    public static Handler handler;
    /**
     * The most recently created activity; the socket-closed branch uses it to reach the input
     * method service.
     */
    public static ReveChatActivity instance;
    public FrameLayout container;
    public RelativeLayout rootLayout;
    /**
     * Created lazily by showSnackBar and reused afterwards, so only one indefinite bar exists and
     * only its text changes; the SOCKET_OPEN branch dismisses it.
     */
    public Snackbar snackBar;
    public Context context;
    /**
     * wasOnline starts true and only the connectivity receiver sets it false; screenOn is captured
     * in onPause and reset to true in onResume; chatEnded marks offline or declined states so a
     * back press closes the chat; activityDestroyed stops reconnect after onDestroy.
     */
    public boolean wasOnline = true, screenOn, chatEnded = false, chatClosedManually = false, activityDestroyed = false;
    /**
     * Static visibility flag, true between onResume and onPause, readable without a reference to
     * the activity.
     */
    public static boolean resumed;
    /**
     * Counts consecutive socket closes seen while the network is up and is reset to 0 when the
     * socket opens; the first close reconnects at once and later ones wait 10 seconds.
     */
    public int reconnectAttempts = 0;
    /**
     * Registered for connectivity broadcasts in onCreate and unregistered in onDestroy.
     */
    public ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * Carries fragment-switch requests as Bundles; the lifecycle methods below set its activity,
     * paused and pendingMessages state.
     */
    public UiMessageHandler chatHandler = new UiMessageHandler();

    public ReveChatActivity() {
    }

    /**
     * Does nothing unless the activity is alive, the network is up and the socket state is exactly
     * DISCONNECTED, so a socket that is connecting or connected is left alone. It then shows the
     * reconnecting state, inside the main fragment or as a snackbar, and hands off to
     * AppIconNotification.reconnect.
     */
    public final void reconnect() {
        if (activityDestroyed || !AppUtils.isNetworkConnected(ReveChatActivity.this) || ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState() != ConnectionState.DISCONNECTED)
            return;

        Log.d("ReveChatActivity", "Reconnecting");
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof MainFragment) {
            Bundle data = new Bundle();
            // Code 1 is the same value onCreate passes to the first fragment when the network is
            // up.
            data.putInt("fragment_message", 1);
            ((MainFragment) currentFragment).showStateFromArguments(data);
        } else {
            showSnackBar(getString(StringIds.revechatsdk_common_reconnecting));
            AppIconNotification.reconnect(this);
        }
    }

    /**
     * Shows msg in the single indefinite snackbar anchored to rootLayout, so it must only run
     * after onCreate has assigned rootLayout.
     */
    public void showSnackBar(String msg) {
        Log.d("ReveChatActivity", "displaySnackBar");
        if (snackBar == null)
            snackBar = Snackbar.make(rootLayout, msg, Snackbar.LENGTH_INDEFINITE);
        else {
            // An existing bar is reused by reaching into its content layout and replacing the
            // text, so one bar stays on screen rather than several stacking up.
            TextView messageView = ((SnackbarContentLayout) ((android.view.ViewGroup) snackBar.getView()).getChildAt(0)).getMessageView();
            messageView.setText(msg);
        }
        // While the bar is up, the chat input cannot take focus; the SOCKET_OPEN branch restores
        // focusability after dismissing the bar.
        if (getCurrentFragment() instanceof ChatFragment)
            ((ChatFragment) getSupportFragmentManager().findFragmentById(ResourceIds.container)).messageInput.setFocusable(false);
        snackBar.show();
    }

    /**
     * The fragment now in the container, or null when none has been added yet.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.e("ui hanler","handleMessage ");
        switch (msg.what) {
            // Offline: fragment_type 2 with the offline title; chatEnded lets a later back press
            // close the chat.
            case 9: {
                Log.d("ReveChatActivity", "OFFLINE_INTERFACE");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 2);
                data.putString("title_message", getString(StringIds.revechatsdk_header_offline_window));
                message.setData(data);
                chatHandler.sendMessage(message);
                chatEnded = true;
                return true;
            }

            // Requests fragment_type 9, a value no other branch in this activity uses.
            case 20: {
                Log.d("ReveChatActivity", "REFRESH_DEPT_INTERFACE");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 9);
                message.setData(data);
                chatHandler.sendMessage(message);
                return true;
            }

            case 3: {
                Log.d("ReveChatActivity", "CHATTING_INTERFACE");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 1);
                message.setData(data);
                chatHandler.sendMessage(message);
                return true;
            }

            case 5: {
                Log.d("ReveChatActivity", "QUEUE_INTERFACE");
                // If queue no is greater than 0 then show start of the queue interface
                int queueNo = ChatSession.INSTANCE.getQueueNo();
                // Example: queue number 4 sends fragment_type 3, fragment_message 3 and queue_no
                // 4, while 0 or less falls back to the decline window, the same Bundle as
                // CHAT_REQUEST_DECLINED but without setting chatEnded.
                if (queueNo > 0) {
                    Bundle data = new Bundle();
                    data.putInt("fragment_type", 3);
                    data.putInt("fragment_message", 3);
                    data.putInt("queue_no", queueNo);
                    Message message = new Message();
                    message.setData(data);
                    chatHandler.sendMessage(message);
                } else {
                    Bundle data = new Bundle();
                    Message message = new Message();
                    data.putInt("fragment_type", 2);
                    data.putString("title_message", getString(StringIds.revechatsdk_header_offline_window_decline));
                    message.setData(data);
                    chatHandler.sendMessage(message);
                }
                return true;
            }

            case 2: {
                // When no visitor id is stored yet, the session's pendingMessage value is saved as
                // visitor_id in chat_preferences; commit writes synchronously, so the value is
                // stored before the chat fragment is requested.
                if (VisitorStorage.getVisitorId(this) == null) {
                    String visitorId = AppIconNotification.session.pendingMessage;
                    SharedPreferences.Editor editor = getSharedPreferences("chat_preferences", MODE_PRIVATE).edit();
                    editor.putString("visitor_id", visitorId);
                    editor.commit();
                }

                Log.d("ReveChatActivity", "CHAT_INITIATE_INTERFACE");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 1);
                message.setData(data);
                chatHandler.sendMessage(message);
                return true;
            }

            // Agent message: refreshes the options menu and plays the bundled msg_rcv.mp3 asset.
            case 8: {
                Log.e("agent msg","recieved!");
                    supportInvalidateOptionsMenu();
                try {
                    Log.e("sound","played!");
                    MediaPlayer mp = new MediaPlayer();
                    // openFd requires the asset to be stored uncompressed; any failure here or
                    // later in the block is caught and only logged, so sound problems do not stop
                    // the message from being handled.
                    AssetFileDescriptor descriptor = getAssets().openFd("msg_rcv.mp3");
                    mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    // The descriptor may be closed once setDataSource has taken the file range.
                    descriptor.close();
                    AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);

                    // Play only when the ringer stream is not muted
                    if (audio.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                        // Uses the ring stream so playback follows the ringer volume checked
                        // above.
                        mp.setAudioStreamType(AudioManager.STREAM_RING);
                        mp.prepare();
                        // The completion listener is handed the player itself; in the muted branch
                        // the player is released at once instead.
                        mp.setOnCompletionListener(new MediaStopListener(mp));
                        mp.start();
                    } else {
                        mp.release();
                    }
                    Log.d("ChatUtils", "sound played");
                } catch (Exception e) {
                    Log.w("ChatUtils", "Exception:", e);
                }

                    return true;
                }

            case 7: {
                Log.d("ReveChatActivity", "VISITOR_MESSAGE");
                // msg.obj must be a BodyMessage with a non-null body, otherwise the cast or
                // toString throws on the main thread.
                BodyMessage bodyMessage = (BodyMessage) msg.obj;
                String from = bodyMessage.from;
                Log.d("ChatUtils", "Agent Name:null");
                String msgBody = bodyMessage.body.toString();
                long timeStamp = System.currentTimeMillis();
                // Stored as kind 1, labelled with the sender only when from is present.
                OutgoingMessage outgoingMessage = new OutgoingMessage(msgBody, timeStamp, 1);
                if (from != null)
                    outgoingMessage.label = from;
                ChatUtils.insertMessage(ReveChatActivity.this, outgoingMessage);

                int chatVisible = ChatFragment.isVisible;
                supportInvalidateOptionsMenu();
                break;
            }

            case 6: {
                // Decline: the same offline window as a zero queue number, but it also sets
                // chatEnded.
                Log.d("ReveChatActivity", "CHAT_REQUEST_DECLINED");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 2);
                data.putString("title_message", getString(StringIds.revechatsdk_header_offline_window_decline));
                message.setData(data);
                chatHandler.sendMessage(message);
                chatEnded = true;
                break;
            }

            case 15: {
                Log.d("ReveChatActivity", "SOCKET_OPEN");
                // A successful open resets the retry count, so the next close reconnects
                // immediately.
                reconnectAttempts = 0;
                if (snackBar != null) {
                    snackBar.dismiss();
                    if (getCurrentFragment() instanceof ChatFragment)
                        ((ChatFragment) getSupportFragmentManager().findFragmentById(ResourceIds.container)).messageInput.setFocusable(true);
                }
                break;
            }

            case 13:
                Log.d("ReveChatActivity", "SOCKET_CLOSED");

                Log.d("ReveChatActivity", "isChatClosedManually:" + chatClosedManually);

                // When the visitor closed the chat, or the screen was off at the last pause,
                // nothing reconnects: the chat fragment swaps its send bar for the start-chat
                // layout and the keyboard is hidden.
                if (chatClosedManually || !screenOn) {
                    Log.d("ReveChatActivity", "chat closed manually or screen is off");

                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment != null && currentFragment instanceof ChatFragment) {
                        ChatFragment chatFragment = (ChatFragment) currentFragment;
                        chatFragment.sendLayout.setVisibility(View.GONE);
                        chatFragment.startChatLayout.setVisibility(View.VISIBLE);
                        // Uses the static instance rather than this; any failure while hiding the
                        // keyboard is caught and only logged.
                        Activity activity = ReveChatActivity.instance;
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                            if (activity.getCurrentFocus() != null) {
                                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                        } catch (Exception e) {
                            Log.w("Utils", "Exception:", e);
                        }
                    }
                    return true;
                }

                // Otherwise the problem is reported as fragment_message 4 inside the main
                // fragment, or as a snackbar elsewhere.
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof MainFragment) {
                    Bundle data = new Bundle();
                    data.putInt("fragment_message", 4);
                    ((MainFragment) currentFragment).showStateFromArguments(data);
                } else {
                    showSnackBar(getString(StringIds.revechatsdk_common_connection_problem));
                }
                // With no network nothing is scheduled; the connectivity receiver is left to call
                // reconnect once the network returns.
                if (!AppUtils.isNetworkConnected(ReveChatActivity.this))
                    Log.d("ReveChatActivity", "Internet not available");
                else {
                    reconnectAttempts++;
                    // Example: the first close after an open makes reconnectAttempts 1 and
                    // reconnects at once; the second and later closes make it 2, 3 and so on, and
                    // each schedules one UiUpdateTask run after 10000 ms.
                    if (reconnectAttempts == 1) {
                        reconnect();
                    } else {
                        Log.d("ReveChatActivity", "Will Reconnect after 10 second");
                        // A fresh Timer is made for each retry, and cancel in finally ends its
                        // thread after the single run even if the task throws.
                        final Timer reconnectTimer = new Timer();
                        // UiUpdateTask is built with this activity, but its run happens on the
                        // Timer's thread, not the main thread.
                        final UiUpdateTask updateTask = new UiUpdateTask(this);
                        reconnectTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    updateTask.run();
                                } finally {
                                    reconnectTimer.cancel();
                                }
                            }
                        }, 10000);
                    }
                }
                break;

            case 12: {
                // A transfer is only logged; the screen is unchanged.
                Log.d("ReveChatActivity", "CHAT_TRANSFERRED");
                break;
            }
            case 14: {
                Log.d("ReveChatActivity", "CHAT_REQUEST_ACCEPTED");
                // Inserts a local kind 4 line saying an agent joined, then requests the chat
                // fragment.
                OutgoingMessage outgoingMessage = new OutgoingMessage(getString(StringIds.revechatsdk_agent_join_chat),
                        System.currentTimeMillis(), 4);
                int chatVisible = ChatFragment.isVisible;

                ChatUtils.insertMessage(ReveChatActivity.this, outgoingMessage);

                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 1);
                message.setData(data);
                chatHandler.sendMessage(message);
                break;
            }

            case 16: {
                Log.d("ReveChatActivity", "INCOMING_CALL_RECEIVER_INTERFACE");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 5);
                message.setData(data);
                chatHandler.sendMessage(message);
                break;
            }
            case 18: {
                Log.d("ReveChatActivity", "VOICE_CALL_INTERFACE");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 6);
                message.setData(data);
                chatHandler.sendMessage(message);
                break;
            }
            case 19: {
                Log.d("ReveChatActivity", "VIDEO_CALL_INTERFACE");
                Bundle data = new Bundle();
                Message message = new Message();
                data.putInt("fragment_type", 7);
                message.setData(data);
                chatHandler.sendMessage(message);
                break;
            }
            case 10: {
                Log.d("ReveChatActivity", "SHOW_AGENT_TYPING");
                // The typing indicator is shown and hidden by inserting the same text, with kind 9
                // here and kind 10 in the next branch; the kind is the only difference.
                ChatUtils.insertMessage(ReveChatActivity.this, new OutgoingMessage(getString(StringIds.revechatsdk_agent_typing),
                        System.currentTimeMillis(), 9));
                int chatVisible = ChatFragment.isVisible;
                break;
            }
            case 11: {
                Log.d("ReveChatActivity", "HIDE_AGENT_TYPING");
                ChatUtils.insertMessage(ReveChatActivity.this, new OutgoingMessage(getString(StringIds.revechatsdk_agent_typing),
                        System.currentTimeMillis(), 10));
                int chatVisible = ChatFragment.isVisible;
                break;
            }

            case 4: {
                Log.d("ReveChatActivity", "FEEDBACK_FORM");
                Log.d("ReveChatActivity", "CHAT CLOSED BY VISITOR ");
                Bundle data = new Bundle();
                Message message = new Message();
                // Requests fragment_type 4 for the feedback form.
                data.putInt("fragment_type", 4);
                message.setData(data);
                chatHandler.sendMessage(message);
                int chatVisible = ChatFragment.isVisible;
                break;
            }
            case 1: {
                Log.d("ReveChatActivity", "PRECHAT_FORM");

                // Same visitor id seeding as the chat-initiate branch.
                if (VisitorStorage.getVisitorId(this) == null) {
                    String visitorId = AppIconNotification.session.pendingMessage;
                    SharedPreferences.Editor editor = getSharedPreferences("chat_preferences", MODE_PRIVATE).edit();
                    editor.putString("visitor_id", visitorId);
                    editor.commit();
                }

                // Skipped while the offline message fragment is showing, so the pre-chat form,
                // fragment_type 8, does not replace it.
                if (!(getCurrentFragment() instanceof OfflineMessageFragment)) {
                    Bundle data = new Bundle();
                    Message message = new Message();
                    data.putInt("fragment_type", 8);
                    message.setData(data);
                    chatHandler.sendMessage(message);
                }

                break;
            }

            default:
                // Unknown codes are left to the Handler itself.
                return false;
        }

        // Branches that break instead of returning end here and also report the message as
        // handled.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ReveChatActivity", "OnActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Read before the loop, so the decision below uses the fragment that was on top when back
        // was pressed, even after the reject branch calls showChattingInterface.
        Fragment currentFragment = getCurrentFragment();

        // Every attached call fragment is ended: voice and video calls through their end tasks,
        // and incoming calls rejected with the chat interface shown again.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof VoiceCallFragment) {
                VoiceCallFragment didLoaderFragment = (VoiceCallFragment) fragment;
                new EndVoiceCallTask(didLoaderFragment).execute();
            } else if (fragment != null && fragment instanceof VideoCallFragment) {
                VideoCallFragment videoCallFragment = (VideoCallFragment) fragment;
                Log.d("TAG", "calling cancelCall ");
                new EndCallTask(videoCallFragment).execute();
            } else if (fragment != null && fragment instanceof CallReceiverFragment) {
                CallReceiverFragment callReceiverFragment = (CallReceiverFragment) fragment;
                new RejectCallTask(callReceiverFragment).execute();
                UIManager.INSTANCE.showChattingInterface();
            }
        }
        // While a call fragment is on top, the back press only ends the call and does not leave
        // the screen.
        if (currentFragment instanceof VoiceCallFragment || currentFragment instanceof VideoCallFragment
                || currentFragment instanceof CallReceiverFragment) {

        } else {
            super.onBackPressed();
            Log.d("ReveChatActivity", "onBackPressed");
            // After an offline or declined state, leaving marks the chat as closed manually, so a
            // later socket close does not reconnect, and closes the chat through
            // AppIconNotification.
            if (chatEnded) {
                chatClosedManually = true;
                AppIconNotification.closeChat();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ReveChatActivity", "onCreate");
        setContentView(LayoutRes.revechatsdk_activity_chat);

        rootLayout = findViewById(ResourceIds.parentLayout);

        container = findViewById(ResourceIds.container);
        container.setVisibility(View.VISIBLE);

        Toolbar toolbar = findViewById(ResourceIds.my_toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(StringIds.revechatsdk_title_chat_window));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow takes the same path as the back button, including ending calls.
                onBackPressed();
            }
        });

        // Created on the main thread, so posted codes are handled there through handleMessage.
        handler = new Handler(this);
        instance = this;

        Log.d("ReveChatActivity", "startFragment");
        Bundle data = new Bundle();
        Message message = new Message();
        // Initial screen: fragment_type 3 with fragment_message 1 when online or 2 when offline,
        // the same codes reconnect and the receiver pass to the main fragment.
        data.putInt("fragment_type", 3);
        if (AppUtils.isNetworkConnected(this))
            data.putInt("fragment_message", 1);
        else
            data.putInt("fragment_message", 2);
        message.setData(data);
        chatHandler.sendMessage(message);

        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, intentFilter);

        chatHandler.activity = this;
        wasOnline = true;
        context = this;

        // Each missing permission is requested on its own with a distinct code (camera 2, storage
        // 3, audio 1), which onRequestPermissionsResult uses to choose a branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: hangs up any WebRTC call, blocks further reconnects, stops
        // connectivity broadcasts, then detaches the static handler and chatHandler from this
        // activity.
        super.onDestroy();

        Log.d("ReveChatActivity", "onDestroy>>");
        WebRTCHandler.INSTANCE.hangupCall();
        activityDestroyed = true;
        this.unregisterReceiver(connectivityReceiver);

        handler = null;
        chatHandler.activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Marks chatHandler paused; onResume clears the flag and resends pendingMessages.
        chatHandler.paused = true;

        resumed = false;

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // Records whether the device was interactive at pause time; the socket-closed branch skips
        // reconnecting when it was not.
        screenOn = powerManager.isInteractive();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // A granted audio permission sets the media flag, then asks for storage if it is
                // still missing; an empty result array, as with a cancelled dialog, matches
                // neither branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WebRTCHandler.INSTANCE.setMediaPermissionGranted(true);
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    }
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.d("ReveChatActivity", "Camera Permission Denied");
                }
                break;

            case 2:
                // After the camera answer, audio is asked for again if it is still missing,
                // which chains into case 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WebRTCHandler.INSTANCE.setCameraPermissionGranted(true);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
                break;

            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Clears the pause flag, resends queued messages, cancels notifications and sets screenOn
        // to true.
        super.onResume();

        chatHandler.paused = false;
        // Deliver the messages queued while the activity was paused
        while (chatHandler.pendingMessages.size() > 0) {
            // Taking the head each time keeps the queued messages in their original order.
            Message message = chatHandler.pendingMessages.elementAt(0);
            chatHandler.pendingMessages.removeElementAt(0);

            chatHandler.sendMessage(message);
        }

        resumed = true;

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, since the chat is now in view.
        manager.cancelAll();

        screenOn = true;
    }

    /**
     * Reacts to connectivity broadcasts. Going offline sets wasOnline false and shows no-internet
     * in the main fragment as fragment_message 2 or as a snackbar; coming back online calls
     * reconnect only after an offline broadcast has been seen. Exceptions are caught and logged.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent i) {
            Log.d("ReveChatActivity", "onReceive");
            try {
                if (AppUtils.isNetworkConnected(ReveChatActivity.this)) {
                    Log.d("ReveChatActivity", "online true");
                    if (!wasOnline) {
                        reconnect();
                    }
                } else {
                    Log.d("ReveChatActivity", "online false");
                    wasOnline = false;
                    Fragment fragment = getCurrentFragment();
                    Log.d("ReveChatActivity", "fragment:" + fragment);
                    if (fragment instanceof MainFragment) {
                        Log.d("ReveChatActivity", "main fragment visible");
                        Bundle data = new Bundle();
                        data.putInt("fragment_message", 2);
                        ((MainFragment) fragment).showStateFromArguments(data);
                    } else if (fragment != null) {
                        Log.d("ReveChatActivity", "main fragment not visible");
                        showSnackBar(getString(StringIds.revechatsdk_common_no_internet));
                    }
                }
            } catch (Exception e) {
                Log.e("ReveChatActivity", e.getMessage());
            }
        }
    }

    /**
     * Adds only a fragmentTag field, null by default; the activity, paused and pendingMessages
     * members used above come from ActivityFragmentHandler.
     */
    public class UiMessageHandler extends ActivityFragmentHandler {
        public String fragmentTag = null;

    }
}
