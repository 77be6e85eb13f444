/*
 * Gathers static helpers used from many screens. Call entry points check the network first, then
 * the phone and microphone permissions (and the camera for video); if they are missing they show a
 * permission dialog whose listener continues the call. Commands for DialerService are intents with
 * action DIALER_GUI_INTENT and one extra named after the command, sent through the shared
 * LocalSender. The pure helpers turn epoch milliseconds into clock, date and duration texts, map
 * presence names to ids and split file-message strings. The live support chat part drives the chat
 * SDK's ConnectionManager, MessageSender and ChatSession singletons and reads the static session
 * field.
 */
package com.elvalio.itelmobiledialer.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.interfaces.Controllable;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.connection.ConnectionState;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.koushikdutta.async.http.AsyncHttpClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.chat.message.util.ChatMessageUtils;
import app.chat.session.LiveChatSession;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import app.dialer.ui.CallPermissionListener;
import app.dialer.ui.PaidCallPermissionListener;
import app.dialer.ui.ContactWithNamePermissionListener;
import app.dialer.ui.NotificationChoiceListener;
import app.dialer.ui.NotificationState;
import app.dialer.ui.SystemTrustManager;
import app.dialer.ui.VideoCallPermissionListener;
import app.permission.ContactsPermissionRequester;
import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;
import app.permission.PhonePermissionRequester;
import app.ui.binding.DualButtonBinding;

/**
 * The app's shared helpers: starting calls, chats and shares from any screen; the command
 * broadcasts to DialerService (action "com.elvalio.itelmobiledialer.dialerguiintent"); date, time
 * and duration texts; the parts of file messages; and the live support chat session.
 */
public class AppIconNotification {

    public static final String DIALER_GUI_INTENT = "com.elvalio.itelmobiledialer.dialerguiintent";

    /** Set by BaseApplication. */
    public static LocalBroadcastManager localBroadcastManager;
    /** Commands of DialerService by call kind, filled by BaseApplication. */
    public static HashMap<Controllable.RequestType, String> intentRequestCommands;
    public static HashMap<Controllable.RequestType, String> controllableRequestCommands;

    /** Sends its intent as a local broadcast, to DialerService's receivers. */
    public static final class LocalSender {
        /**
         * send, dispatch and sendBroadcast all end in localBroadcastManager.sendBroadcast; that
         * static field has to be set before any command is sent, or the call throws
         * NullPointerException.
         */
        public void send(Intent intent) {
            sendBroadcast(intent);
        }

        public void dispatch(Intent intent) {
            sendBroadcast(intent);
        }

        public void sendBroadcast(Intent intent) {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * intentSender, dispatcher and broadcastManager are one instance under three names, so every
     * command goes through the same local broadcast path.
     */
    public static final LocalSender intentSender = new LocalSender();
    public static final LocalSender dispatcher = intentSender;
    public static final LocalSender broadcastManager = intentSender;

    public static Handler handler;
    public static Handler mainHandler;
    public static String fcmToken;

    /** The live support chat's session, set before its screen opens. */
    public static LiveChatSession session;
    /**
     * Written by connectChat with the application context, even when no connection is started.
     */
    public static Context appContext;

    /** Activity and number behind a call-option button (see app.dialer.ui.AppIconClickListener). */
    public static class NotificationStateHandler implements NotificationState {
        public final Activity activity;
        public final String label;

        public NotificationStateHandler(Activity activity, String label) {
            this.activity = activity;
            this.label = label;
        }
    }

    // ---------------------------------------------------------------- handlers and time

    public static Handler getMainHandler() {
        // Created on first use and bound to the main looper, so anything posted through it runs on
        // the UI thread, whichever thread asks for it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        // Returns the main-looper handler, not the static handler field.
        return getMainHandler();
    }

    /** The start of today (midnight): the call analytics count "today" and the last days from it. */
    public static long getCurrentTime() {
        // Uses the default time zone; e.g. a call at 15:42 gives 00:00:00.000 of the same day, so
        // anything at or after this value happened today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Moves the calendar to the last millisecond of its day. */
    public static void normalizeCalendar(Calendar calendar) {
        // e.g. a calendar at 08:10 moves to 23:59:59.999 of the same day, giving an inclusive
        // upper bound for a day range.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /** The clock time of a moment, e.g. "09:05 PM". */
    public static String n0(long time) {
        // "hh" is the 12-hour clock and Locale.ENGLISH keeps "AM"/"PM" in English whatever the
        // device locale; a new formatter is built on each call, so none is shared between threads.
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(time));
    }

    public static String formatTime(long time) {
        return n0(time);
    }

    public static String getFormattedTime(long time) {
        return n0(time);
    }

    public static String formatDate(long time) {
        // Two-digit day, English short month name and four-digit year, in the default time zone.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(time));
    }

    public static String getFormattedDate(long time) {
        return formatDate(time);
    }

    /** One key per calendar day, so entries of one day share it. */
    public static String getDayKey(Date date) {
        // Year, month and day in fixed-width digits, so two moments give equal keys exactly when
        // they fall on the same calendar day in the default zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
    }

    /** "Today", "Yesterday" or the date of the day. */
    public static String getDayText(long time) {
        String day = getDayKey(new Date(time));
        if (day.equals(getDayKey(new Date()))) {
            return ChatMessageUtils.getResourceString(R.string.today);
        }
        // Yesterday is found by taking 86,400,000 ms (24 hours) off the current moment and
        // comparing day keys.
        if (day.equals(getDayKey(new Date(System.currentTimeMillis() - 86400000L)))) {
            return ChatMessageUtils.getResourceString(R.string.yesterday);
        }
        return formatDate(time);
    }

    /** The time of a call made today, else its day and time. */
    public static String getTimeLabel(Date date) {
        // Same-day calls show only the clock time, e.g. "09:05 PM"; older ones add the day and
        // month in front.
        if (getDayKey(date).equals(getDayKey(new Date()))) {
            return n0(date.getTime());
        }
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.ENGLISH).format(date);
    }

    /** A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        // Negative input is clamped to zero and milliseconds are dropped. e.g. 3,725,000 ms is
        // 3725 s, which is 1 h, 2 min and 5 s, giving "1:02:05"; 65,000 ms gives "01:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, rest);
    }

    // ---------------------------------------------------------------- theme

    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // If the attribute does not resolve, the new TypedValue keeps its default data of 0, so
        // the caller gets 0 rather than an exception.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static int O(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    // ---------------------------------------------------------------- presence

    /** Presence as the server sends it ("av"): 1 online, 2 away, 3 busy. */
    public static String toPresenceStatus(int availability) {
        // 1, and any value other than 2 or 3, maps to "Online".
        switch (availability) {
            case 2:
                return "Away";
            case 3:
                return "Busy";
            default:
                return "Online";
        }
    }

    public static int getStatusId(String status) {
        // The comparison ignores case and a null status matches nothing, so null or any unknown
        // text gives 1 (online); this inverts toPresenceStatus.
        if ("Away".equalsIgnoreCase(status)) return 2;
        if ("Busy".equalsIgnoreCase(status)) return 3;
        return 1;
    }

    public static int presenceValue(String status) {
        return getStatusId(status);
    }

    /** The "av" value of a profile update: the availability of the given presence. */
    public static String getAvatar(String status) {
        // e.g. "Busy" gives "3" and "Away" gives "2".
        return String.valueOf(getStatusId(status));
    }

    // ---------------------------------------------------------------- file messages

    /**
     * The file name of "sendFILE:{{{name:::::caption{{..}},remoteCallID{{..}}}}}" (or of the
     * same without a caption).
     */
    public static String extractFileName(String content) {
        // Null gives an empty name. e.g. "sendFILE:{{{a.png:::::hi..." is cut at the first ":::::"
        // and loses its prefix, giving "a.png"; "sendFILE:{{{a.png}}}" also loses the three
        // closing braces.
        if (content == null) return "";
        String name = content.split(":::::")[0].replace("sendFILE:{{{", "");
        if (name.endsWith("}}}")) {
            name = name.substring(0, name.length() - 3);
        }
        return name;
    }

    public static String getFilePathFromMessage(String content) {
        return extractFileName(content);
    }

    /** The file name on the server: the last part of a path or URL. */
    public static String getServerFileName(String path) {
        // e.g. a message naming "dir/sub/a.png" gives "a.png"; a name with no slash is returned
        // whole.
        String name = extractFileName(path);
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /**
     * Skips past "file:{{" (seven characters) when it is present and drops a trailing "}}";
     * without the marker the whole text is kept, and null gives "".
     */
    static String tagBody(String content) {
        if (content == null) return "";
        int start = content.indexOf("file:{{");
        String body = start >= 0 ? content.substring(start + 7) : content;
        if (body.endsWith("}}")) {
            body = body.substring(0, body.length() - 2);
        }
        return body;
    }

    /** The file name of "file:{{name}}" or "file:{{name:::::caption}}". */
    public static String extractFileNameFromTag(String content) {
        // e.g. "file:{{a.pdf:::::notes}}" has the body "a.pdf:::::notes", so the name is "a.pdf".
        return tagBody(content).split(":::::")[0];
    }

    public static String extractCaption(String content) {
        // The split limit of 2 keeps any later ":::::" inside the caption; with no separator there
        // is one part and the caption is "".
        String[] parts = tagBody(content).split(":::::", 2);
        return parts.length > 1 ? parts[1] : "";
    }

    /** The text a notification shows for a file message: its caption, else its file name. */
    public static String parseFileMessage(String content) {
        String caption = extractCaption(content);
        // e.g. "file:{{a.pdf}}" has no caption, so the notification shows "a.pdf".
        return caption.isEmpty() ? extractFileNameFromTag(content) : caption;
    }

    public static String getFileExtension(String url) {
        // The query is cut first, so a dot in it is ignored, then the path up to the last slash,
        // so dots in folder names are ignored. e.g. "dir/Photo.JPG?x=1" gives "jpg"; a name with
        // no dot gives "".
        if (url == null) return "";
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        int slash = name.lastIndexOf('/');
        if (slash >= 0) name = name.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ENGLISH) : "";
    }

    /** A new file in the app's pictures folder for the camera to write. */
    public static File createOutputMediaFile(CameraUtils.MediaFileType type, Context context) {
        // getExternalFilesDir returns null when shared storage is not available, in which case the
        // file goes into the app's internal files folder.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        // The name carries the time down to the second, e.g. a shot taken at 14:03:27 is named
        // IMG_<date>_140327.jpg.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return new File(dir, "IMG_" + stamp + ".jpg");
    }

    /** A file: Uri, whose path the callers read back. */
    public static Uri getOutputMediaFileUri(CameraUtils.MediaFileType type, Context context) {
        return Uri.fromFile(createOutputMediaFile(type, context));
    }

    public static Uri createMediaFileUri(CameraUtils.MediaFileType type, Context context) {
        return getOutputMediaFileUri(type, context);
    }

    // ---------------------------------------------------------------- commands to DialerService

    static void sendCommand(String key, String value) {
        // Each command is a single extra whose key is the command, e.g. placeCall sends
        // "startcall" with the number as its value.
        Intent intent = new Intent(DIALER_GUI_INTENT);
        intent.putExtra(key, value);
        intentSender.send(intent);
    }

    /**
     * A message type sends a MessageBag with the target and the text; a group change sends
     * {groupId, content}.
     */
    public static void sendIntent(IntentUtil.IntentType type, String target, String content) {
        Intent intent = new Intent(DIALER_GUI_INTENT);
        // The extra's key comes from IntentUtil.intentNames for the given type.
        String key = IntentUtil.intentNames.get(type);
        if (type == IntentUtil.IntentType.OUTGOING_MESSAGE || type == IntentUtil.IntentType.OUTGOING_GROUP_MESSAGE
                || type == IntentUtil.IntentType.OUTGOING_SMS_MESSAGE) {
            // Both name and number of the MessageBag are set to the target.
            MessageBag.Builder builder = MessageBag.builder();
            builder.name = target;
            builder.number = target;
            builder.text = content;
            intent.putExtra(key, builder.build());
        } else {
            intent.putExtra(key, new String[]{target, content});
        }
        intentSender.send(intent);
    }

    public static void sendGroupIntent(IntentUtil.IntentType type, String groupId, String members) {
        Intent intent = new Intent(DIALER_GUI_INTENT);
        // The extra is a two-element array: the group id first, then the member text.
        intent.putExtra(IntentUtil.intentNames.get(type), new String[]{groupId, members});
        intentSender.send(intent);
    }

    /** Places an app-to-app audio call at once (its permissions are granted). */
    public static void placeCall(String number) {
        // No network or permission checks happen here; startCall and the permission listener make
        // them before calling it.
        sendCommand("startcall", number);
    }

    // ---------------------------------------------------------------- calls

    /**
     * Shows the call permission explanation; its allow button asks for the phone permission and
     * hands the outcome to the listener that allow builds with the dialog.
     */
    interface DialogListenerFactory {
        PermissionListener create(Dialog dialog);
    }

    /**
     * The factory is given the dialog, so the permission listener it builds receives the dialog
     * when allow is tapped.
     */
    static void askCallPermissions(final Activity activity, final DialogListenerFactory factory) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DualButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.call_maker_permission_dialog, null, false);
        builder.setView(binding.getRoot());
        final Dialog dialog = builder.create();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The allow button does not close the dialog itself; the dialog goes to the
                // listener together with the request's outcome.
                PhonePermissionRequester.getInstance(activity).requestPermission(activity, factory.create(dialog));
            }
        });
        // Back and outside taps do not close the dialog; only the cancel button does, or whatever
        // the permission listener does with it.
        dialog.setCancelable(false);
        dialog.show();
    }

    static boolean callPermissionsGranted(Activity activity) {
        // Both the phone and the microphone permission are needed; a missing one leads to the
        // permission dialog.
        return PhonePermissionRequester.getInstance(activity).isGranted()
                && MicrophonePermissionRequester.getInstance(activity).isGranted();
    }

    /** An app-to-app audio call. */
    public static void startCall(final Activity activity, final String number) {
        // The network is checked before the permissions, so with no connection no permission
        // dialog is shown.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showNoInternetDialog(activity);
        } else if (callPermissionsGranted(activity)) {
            placeCall(number);
        } else {
            askCallPermissions(activity, new DialogListenerFactory() {
                @Override
                public PermissionListener create(Dialog dialog) {
                    return new CallPermissionListener(activity, number, dialog);
                }
            });
        }
    }

    /**
     * startAudioCall and the five methods after it only forward to startCall, so all six share its
     * checks.
     */
    public static void startAudioCall(Activity activity, String number) {
        startCall(activity, number);
    }

    public static void makeCall(Activity activity, String number) {
        startCall(activity, number);
    }

    public static void makeAudioCall(Activity activity, String number) {
        startCall(activity, number);
    }

    public static void callNumber(Activity activity, String number) {
        startCall(activity, number);
    }

    public static void dialNumber(Activity activity, String number) {
        startCall(activity, number);
    }

    public static void openNumber(Activity activity, String number) {
        startCall(activity, number);
    }

    /** An app-to-app video call. */
    public static void startVideoCall(final Activity activity, final String number) {
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showNoInternetDialog(activity);
        } else if (callPermissionsGranted(activity) && app.permission.CameraPermissionRequester.getInstance(activity).isGranted()) {
            sendCommand("startvideocall", number);
        } else {
            askCallPermissions(activity, new DialogListenerFactory() {
                @Override
                public PermissionListener create(Dialog dialog) {
                    return new VideoCallPermissionListener(activity, number, dialog);
                }
            });
        }
    }

    public static void makeVideoCall(Activity activity, String number) {
        startVideoCall(activity, number);
    }

    /** A paid call to a phone number (out call), charged to the balance. */
    public static void startPaidCall(final Activity activity, final String number) {
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showNoInternetDialog(activity);
        } else if (callPermissionsGranted(activity)) {
            // Unlike the free calls, the paid call goes out through
            // IntentUtil.sendPaidCallBroadcast rather than sendCommand.
            IntentUtil.sendPaidCallBroadcast(activity, number);
        } else {
            askCallPermissions(activity, new DialogListenerFactory() {
                @Override
                public PermissionListener create(Dialog dialog) {
                    return new PaidCallPermissionListener(activity, number, dialog);
                }
            });
        }
    }

    public static void startOutCall(Activity activity, String number) {
        startPaidCall(activity, number);
    }

    public static void makeOutCall(Activity activity, String number) {
        startPaidCall(activity, number);
    }

    /** With app-to-app calling on, the free call; else the paid one. */
    public static void confirmWithSettingEnabled(Activity activity, String number) {
        startCall(activity, number);
    }

    /**
     * Neither this method nor confirmWithSettingEnabled reads a setting; the caller picks the
     * method, and so the free or the paid call.
     */
    public static void confirmWithSettingDisabled(Activity activity, String number) {
        startPaidCall(activity, number);
    }

    // ---------------------------------------------------------------- chats, contacts, shares

    public static void openChat(Activity activity, String number) {
        Intent intent = new Intent(activity, ChatWindowActivity.class);
        intent.putExtra("KEY_NUMBER", number);
        // An empty group id goes along with the number; groupAction passes a real group id
        // instead.
        intent.putExtra("KEY_GROUP_ID", "");
        activity.startActivity(intent);
    }

    public static void sendMessage(Activity activity, String number) {
        openChat(activity, number);
    }

    public static void sendMessageTo(Activity activity, String number) {
        openChat(activity, number);
    }

    /** A group row of the call log: 0 and 1 both open the group's chat, where it is called. */
    public static void groupAction(String groupId, int action) {
        // The action argument is not read, so every action opens the same chat. The application
        // context needs FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity.
        Context context = AppContextHolder.getInstance().context;
        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_GROUP_ID", groupId);
        context.startActivity(intent);
    }

    public static void shareNumber(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, number);
        // The chooser has no title, since null is passed.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareContact(Activity activity, String number) {
        shareNumber(activity, number);
    }

    /** Opens the phone's contact editor with the number, once the contacts permission is granted. */
    public static void addContact(Activity activity, String number) {
        // No name is passed, so the listener gets only the number, with null as the name.
        ContactsPermissionRequester.getInstance(activity).requestPermission(activity, new ContactWithNamePermissionListener(number, null, activity));
    }

    public static void addToContacts(Activity activity, String number) {
        addContact(activity, number);
    }

    /** The options for a group member: call or message. */
    public static void showNotification(Activity activity, String number) {
        // The first item is the call and the second the message; NotificationChoiceListener
        // receives the number in both of its string arguments.
        String[] items = {activity.getString(R.string.call), activity.getString(R.string.message)};
        new AlertDialog.Builder(activity)
                .setItems(items, new NotificationChoiceListener(activity, number, number))
                .show();
    }

    public static void handleFirstOption(Activity activity, String number) {
        startCall(activity, number);
    }

    public static void handleSecondOption(Activity activity, String number) {
        openChat(activity, number);
    }

    public static void handleThirdOption(Activity activity, String number) {
        addContact(activity, number);
    }

    /** Takes the app's badge count off the launcher icon. */
    public static void clearBadge(Context context) {
        // cancelAll removes every notification this app has posted, not only one tied to a badge.
        NotificationManagerCompat.from(context).cancelAll();
    }

    // ---------------------------------------------------------------- signalling

    /** Sends a WebRTC signalling message (SDP or candidate) of the running call to its peer. */
    public static void sendSignalling(Context context, String p2pInfo) {
        // With no current call, the target is sent as "", while the call id is still read from the
        // payload.
        app.call.ui.CallStateData call = app.call.ui.CallStateData.current;
        Intent intent = new Intent(DIALER_GUI_INTENT);
        intent.putExtra("sendp2pinfo", call == null ? "" : call.dialedNumber);
        intent.putExtra("callid", callIdOf(p2pInfo));
        intent.putExtra("p2p_info", p2pInfo);
        intentSender.send(intent);
    }

    public static void sendSignallingMessage(Context context, String p2pInfo) {
        sendSignalling(context, p2pInfo);
    }

    public static void sendCallSignal(Context context, String p2pInfo) {
        sendSignalling(context, p2pInfo);
    }

    public static void sendIceCandidate(Context context, String candidate) {
        sendSignalling(context, candidate);
    }

    static String callIdOf(String json) {
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            // The keys are tried in this order and the first one found wins; a payload with none
            // of them gives "".
            for (String key : new String[]{"callId", "callid", "call_id"}) {
                if (object.has(key)) return object.getString(key);
            }
        } catch (Exception e) {
            // Only text that is not valid JSON, or a value that cannot be read as a string, lands
            // here; a missing key falls through to "" without a log line.
            Log.w("AppIconNotification", "no call id in " + json);
        }
        return "";
    }

    /** Accepts (1) or declines (0) an invitation to a conference call. */
    public static void respondToConferenceInvite(String callId, int accept) {
        // Any value other than 1 declines; e.g. 2 sends "rejectcall".
        sendCommand(accept == 1 ? "acceptcall" : "rejectcall", callId);
    }

    /** Lets the WebSocket client use the platform's trusted certificates. */
    public static void setupHttpClient(AsyncHttpClient client) {
        try {
            TrustManager[] trustManagers = {new SystemTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source make the context use the defaults.
            sslContext.init(null, trustManagers, null);
            client.getSSLSocketMiddleware().setTrustManagers(trustManagers);
            // The context goes on the middleware after the trust managers; if any step throws, the
            // rest are skipped and the error is only logged.
            client.getSSLSocketMiddleware().setSSLContext(sslContext);
        } catch (Exception e) {
            Log.e("AppIconNotification", "SSL setup failed", e);
        }
    }

    /** Kotlin's Result check: a failure value carries its exception. */
    public static void throwOnFailure(Object result) {
        // Any other object, null included, passes without effect.
        if (result instanceof Throwable) {
            throw new RuntimeException((Throwable) result);
        }
    }

    // ---------------------------------------------------------------- live support chat

    static final Set<String> CHAT_COLUMNS = new HashSet<>(Arrays.asList(
            "_id", "account_id", "message_type", "message", "sender", "time", "status", "file_path", "file_name"));

    public static Uri getChatUri(Context context) {
        // The authority includes the application's package name, so each app that embeds the chat
        // SDK gets its own URI.
        return Uri.parse("content://com.elvalio.revechatsdk.contentprovider." + context.getApplicationContext().getPackageName() + "/chat");
    }

    public static Uri getMessagesUri(Context context) {
        return getChatUri(context);
    }

    /** Rejects a projection that names a column the chat table lacks. */
    public static void checkColumns(String[] projection) {
        // A null projection passes the check; otherwise the first column missing from CHAT_COLUMNS
        // throws.
        if (projection == null) return;
        for (String column : projection) {
            if (!CHAT_COLUMNS.contains(column)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }
    }

    /** Opens the chat socket to the live chat server (UserSession.getServerUrl), unless one is open. */
    public static void connectChat(Context context) {
        appContext = context.getApplicationContext();
        String url = h.c0.e.contacts.UserSession.getServerUrl();
        // Nothing is started without a live chat session or with an empty server URL.
        if (session == null || url.isEmpty()) return;
        // The socket is opened only from the DISCONNECTED state, so a call while connecting or
        // connected leaves the connection as it is.
        if (ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState() == ConnectionState.DISCONNECTED) {
            ConnectionManager.INSTANCE.startWebSocketConnection(url, context);
        }
    }

    public static void reconnect(Activity activity) {
        connectChat(activity);
    }

    /** Asks for an agent of the chosen department. */
    public static void startChat() {
        String departmentId = "";
        // The map goes from department id to list index; the id whose index equals the selected
        // one is sent, "" if none matches, and the last match if several do.
        Map<Long, Integer> departments = ChatSession.INSTANCE.getDepartmentIdtoindex();
        if (departments != null) {
            for (Map.Entry<Long, Integer> entry : departments.entrySet()) {
                if (entry.getValue() == ChatSession.INSTANCE.getSelectedDept()) {
                    departmentId = String.valueOf(entry.getKey());
                }
            }
        }
        MessageSender.INSTANCE.send(MessageFactory.INSTANCE.createChatSessionRequestPacket(departmentId));
    }

    /** Ends the chat with the agent and closes the socket. */
    public static void closeChat() {
        // Ending uses the same session-request packet with "terminate" in place of a department
        // id, then tears the connection down locally.
        MessageSender.INSTANCE.send(MessageFactory.INSTANCE.createChatSessionRequestPacket("terminate"));
        onChatClosed();
    }

    public static void onChatClosed() {
        // Stops the ping timer, closes the socket and puts the chat state back to IDLE, in that
        // order.
        ConnectionManager.INSTANCE.shutDownPingTimer();
        ConnectionManager.INSTANCE.closeWebSocketConnection();
        clearSession();
    }

    public static void clearSession() {
        ChatSession.INSTANCE.setChatState(ChatState.IDLE);
    }

    /** With no chat screen open, a notification asks the visitor to rate the chat. */
    public static void showFeedbackNotification() {
        Context context = AppContextHolder.getInstance().context;
        String channelId = "live_chat";
        // Channels exist from Android O on; creating one that already exists leaves it in place,
        // so this is repeated on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ReveChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; a tap opens
        // ReveChatActivity in a new task.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The id is the channel id's hash, a fixed number, so a new feedback notification replaces
        // an earlier one; auto-cancel removes it when tapped.
        NotificationManagerCompat.from(context).notify(channelId.hashCode(), builder.build());
    }
}
