/*
 * Static helpers that turn a tap into an activity launch. Stored files go to an external viewer or
 * sharer through the app's FileProvider, and videos go to the in-app player. Numbers and groups
 * open the chat window, contact details or call history, and numbers can also start audio, video
 * or paid calls. The file helpers take their context from AppContextHolder and add
 * FLAG_ACTIVITY_NEW_TASK, so they work without an Activity; the chat and contact helpers use the
 * context they are given. Several overloads named open or openFile only forward to openChat or
 * openFile(String).
 */
package app.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.chat.preview.VideoPlayerActivity;
import app.callLog.ui.ResolveContactTask;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import java.io.File;
import java.util.Locale;

import app.dialer.ui.AppContextHolder;

/**
 * Opens what a tap asks for: a file or a message's file in a viewer, a chat, a contact or group,
 * or a call to a number.
 */
public final class FileOpener {

    /**
     * Only static methods, so no instances are made.
     */
    private FileOpener() {
    }

    // ---- files ----

    /**
     * Shows a stored file in the app that handles its type.
     */
    public static void openFile(String path) {
        // Null or empty paths, and files that no longer exist, are ignored without a message.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Context context = AppContextHolder.getInstance().context;
        // The authority is the package name plus ".provider" and must match the app's declared
        // provider. FileProvider.getUriForFile throws IllegalArgumentException for a file outside
        // its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        // For "photo.JPG" the extension becomes "jpg" and the type "image/jpeg"; an unknown
        // extension gives a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ENGLISH);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // The read grant lets the viewer read the content URI. The new-task flag is needed because
        // the context may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no viewer installed, the user sees a message instead of the app crashing.
            com.elvalio.itelmobiledialer.util.AppLogger.showMessage("No app can open this file");
        }
    }

    /**
     * Same as openFile(String).
     */
    public static void open(String path) {
        openFile(path);
    }

    public static void openImage(String path) {
        openFile(path);
    }

    /**
     * Plays a stored video in the app's own player.
     */
    public static void openVideo(String path) {
        // The path is checked here too, but the app's own player receives the raw path as
        // FILE_PATH, not a content URI.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        Context context = AppContextHolder.getInstance().context;
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("FILE_PATH", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A null message does nothing; otherwise its filePath goes through the same checks as
     * openFile(String).
     */
    public static void openFile(ChatMessage message) {
        if (message != null) {
            openFile(message.filePath);
        }
    }

    public static void openMessage(ChatMessage message) {
        openFile(message);
    }

    public static void shareFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Context context = AppContextHolder.getInstance().context;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // The flag goes on the chooser, because that is the intent that is started.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    // ---- chats, contacts and groups ----

    public static void openChat(Context context, String number, boolean isGroup, boolean isBroadcast,
                                boolean isSmsChat, boolean isEncrypted) {
        // For a group, the id is passed as the group id and the number as null; otherwise the
        // reverse.
        ChatWindowActivity.startChat(context, isGroup ? null : number, isGroup ? number : null,
                isBroadcast, isSmsChat, isEncrypted, null);
    }

    public static void open(Context context, String number, boolean isGroup, boolean isBroadcast,
                            boolean isSmsChat, boolean isEncrypted) {
        openChat(context, number, isGroup, isBroadcast, isSmsChat, isEncrypted);
    }

    public static void openFile(Context context, String number, boolean isGroup, boolean isBroadcast,
                                boolean isSmsChat, boolean isEncrypted) {
        openChat(context, number, isGroup, isBroadcast, isSmsChat, isEncrypted);
    }

    /**
     * Opens the chat of a mentioned number, or of a number in a message text.
     */
    public static void openFile(Context context, String number) {
        open(context, number);
    }

    public static void open(Context context, String number) {
        // An empty number opens nothing. A non-empty one opens a plain one-to-one chat: not group,
        // broadcast, SMS or encrypted.
        if (!TextUtils.isEmpty(number)) {
            openChat(context, number, false, false, false, false);
        }
    }

    /**
     * Opens the details of the chat's peer, or of the group (its info screen).
     */
    public static void open(Context context, String target, boolean isGroup) {
        // A group opens its details screen directly, while a number first needs its contact id
        // resolved.
        if (isGroup) {
            GroupDetailsActivity.start(context, target);
        } else {
            openContactDetails(context, target);
        }
    }

    /**
     * Opens the call history of a number (its call info).
     */
    public static void openContact(Context context, String number) {
        Intent intent = new Intent(context, UserWiseFullCallLogActivity.class);
        intent.putExtra("KEY_NUMBER", number);
        // Only a non-Activity context needs the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The details of a number: its saved contact's id is looked up first (ResolveContactTask). */
    public static void openContactDetails(Context context, String number) {
        // Runs on the database executor, so the details open later, once the lookup finishes.
        Executor.ex(new ResolveContactTask(number, context));
    }

    public static void openGroup(Context context, String groupId, boolean isEncrypted) {
        // The group id goes in as the number with isGroup true, so openChat passes it on as the
        // group id.
        openChat(context, groupId, true, false, false, isEncrypted);
    }

    // ---- calls ----

    /**
     * Calls a number: a video call, or a paid (outside the app) call, or an app-to-app audio
     * call.
     */
    public static void makeCall(Context context, String number, boolean video, boolean conference,
                                boolean paid, boolean viaAccessNumber) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // The checks run in order, so paid wins even when video is true, and video needs an
        // Activity. With a non-Activity context and paid false, nothing starts.
        if (paid) {
            IntentUtil.sendPaidCallBroadcast(context, number);
        } else if (video && context instanceof Activity) {
            AppIconNotification.startVideoCall((Activity) context, number);
        } else if (context instanceof Activity) {
            AppIconNotification.startCall((Activity) context, number);
        }
    }


    /**
     * Offers an audio or a video call to a number.
     */
    public static void showCallOptions(final Activity activity, final String number) {
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"Audio call", "Video call"}, (dialog, which) -> {
                    // which is the index of the tapped item: 0 is "Audio call" and 1 is "Video
                    // call".
                    if (which == 0) {
                        AppIconNotification.startCall(activity, number);
                    } else {
                        AppIconNotification.startVideoCall(activity, number);
                    }
                })
                .show();
    }
}
