/*
 * Relays chat-session events to the chat screen by posting numbered messages to the static handler
 * of ReveChatActivity, so the screen reacts later on that handler's thread. When no handler is
 * set, each call only logs, except the feedback call, which falls back to a notification. Incoming
 * agent messages take a longer path: the JSON body is parsed, a display type is chosen, and the
 * resulting OutgoingMessage is stored and notified, posted to the handler, or handed to an image
 * or map download helper along with this manager.
 */
package com.elvalio.revechatsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.state.ChatState;

import app.resources2.StringIds;
import h.revechat.common.FileUtils;
import chat.message.BodyMessage;
import app.chat.ui2.ChatFragment;
import app.chat.ui2.ChatUtils;
import app.chat.ui2.ImageDownloadRunnable;
import app.chat.ui2.MapImageDownloadTask;
import app.chat.ui2.OutgoingMessage;
import app.util.text.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * A single-element enum gives one process-wide instance, reached as UIManager.INSTANCE; it keeps
 * no state of its own and reads ReveChatActivity.handler afresh on every call.
 */
public enum UIManager {
    INSTANCE;

    /**
     * Posts code 1 with no payload: obtain binds the message to the handler and sendToTarget
     * queues it, so the screen's work runs after this call returns, not inside it.
     */
    public void showPreChatForm() {
        Log.i("UIManager", " displaying pre-chat form");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 1);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    /**
     * Same pattern as the pre-chat call, posting code 2; the other show and socket methods differ
     * only in the code they post.
     */
    public void showChatInitiateInterface() {
        Log.i("UIManager", "displaying chat initiate interface");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 2);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void showChattingInterface() {
        Log.i("UIManager", "displaying chatting interface");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 3);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void showFeedBackForm() {
        Log.i("UIManager", "displaying feedback form");
        // the rating form sends the rating in this state
        ChatSession.INSTANCE.setChatState(ChatState.FEEDBACK);
        // The state is set before the handler check, so it changes even when no screen is up; in
        // that case the user is told through an app icon notification instead.
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 4);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
            AppIconNotification.showFeedbackNotification();
        }
    }

    public void showQueueInterface(int queueNo) {
        Log.i("UIManager", "displaying queue interface with queue no : " + queueNo);
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 5);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void showChatRequestDeclinedInterface() {
        System.out.println("<UI> displaying chat request declined interface <UI>");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 6);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void showOfflineInterface() {
        Log.i("UIManager", "displaying offline interface <UI>");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 9);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void socketClosed() {
        Log.i("UIManager", "Socket Closed");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 13);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void socketOpen() {
        Log.i("UIManager", "Socket Open");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 15);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void appendMessageFromVisitorToChatArea(final BodyMessage message) {

        // The log line reads AppIconNotification.session, so that field must be set before this is
        // called or a NullPointerException is thrown.
        Log.i("UIManager", AppIconNotification.session.displayName + " : " + message.body + " <UI>");

        if (ReveChatActivity.handler != null) {
            // The whole BodyMessage travels as the message's obj with code 7, so the handler
            // receives this same object.
            Message msg = Message.obtain(ReveChatActivity.handler, 7, message);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    /**
     * Turns an agent message into an OutgoingMessage and chooses how to show it. For example, body
     * {"body":"hi","time":"1700000000000"} with an ordinary type gives display type 2; it is
     * stored, then posted with code 8 if the activity is resumed, or announced by notification if
     * not. For image messages the context must be an Activity, or the cast below throws
     * ClassCastException.
     */
    public void appendMessageFromAgentToChatArea(final Context context, final BodyMessage message,
                                                 String body) throws JSONException {

        Log.i("UIManager", ChatAgent.INSTANCE.getAgentName() + " : " + message.body + " <UI>");

        // The sender becomes the message label only when it is non-null; otherwise OutgoingMessage
        // keeps its own default label.
        String agentName = message.from;
        Log.d("ChatUtils", "Agent Name:null");

        int type;

        // body must be JSON with a "body" string and a "time" (epoch milliseconds), or
        // JSONException reaches the caller before anything is stored.
        String messageBody = new JSONObject(body).getString("body");
        String messageTime = new JSONObject(body).getString("time");
        // A "time" value that is not a decimal number makes parseLong throw NumberFormatException,
        // which is not caught here.
        long time = Long.parseLong(messageTime);
        // Code 117 gives 7 or 8 depending on the thumbnail, 1919 gives 6, and anything else gives
        // 2. If the inner body fails to parse, type becomes 0, which takes the last branch like
        // plain text.
        if (message.type == 117) {
            Log.d("ChatUtils", "AGENT FILE RECEIVED");

            try {
                JSONObject json = new JSONObject(messageBody);

                // a file with a thumbnail is an image, anything else a document
                if (json.has("thumb")) {
                    // The thumbnail must be neither empty nor the literal text "null"; for example
                    // {"thumb":""} is shown as a document (8).
                    if (!(json.getString("thumb").equals("null")) && !(json.getString("thumb").equals(""))) {
                        Log.d("ChatUtils", "Image");
                        type = 7;
                    } else {
                        Log.d("ChatUtils", "doc");
                        type = 8;
                    }

                } else {
                    Log.d("ChatUtils", "doc");
                    type = 8;
                }
            } catch (Exception err) {
                Log.w("ChatUtils", "Exception:", err);
                type = 0;
            }
        } else if (message.type == 1919) {
            Log.d("ChatUtils", "AGENT_LOCATION RECEIVED");
            type = 6;
        } else {
            type = 2;
        }
        OutgoingMessage msg = new OutgoingMessage(messageBody, time, type);
        if (agentName != null) {
            msg.label = agentName;
        }
        int mode = ChatFragment.initialMode;
        Log.e("UIManager", TextHelper.newBuilderWithString("chat message is ").append(type).toString());


        // The body is parsed again only to read the thumbnail name; reaching type 7 means it
        // already parsed once with a usable "thumb".
        if (type == 7) {
            Log.d("UIManager", "download");
            String fileName;
            try {
                JSONObject json = new JSONObject(messageBody);
                fileName = json.getString("thumb");
            } catch (Exception err) {
                fileName = null;
                Log.w("UIManager", "Exception:", err);
            }

            String finalThumb = FileUtils.getThumbDirectory(context);
            String destPath = finalThumb + "/" + fileName;
            // The thumbnail name comes from the incoming message, so a name such as "../x.png"
            // that resolves outside the thumb directory makes the method return without storing
            // the message or starting a download.
            if (!isInsideDirectory(finalThumb, destPath)) {
                Log.e("UIManager", "invalid thumb name:" + fileName);
                return;
            }
            // The download URL is the file-server base for "/files/" with the thumbnail name
            // appended.
            final String sourceUrl = TextHelper.concatStrings(ChatUtils.fileServerUrl("/files/", "https://file.chatvendor.example/files/"), fileName);

            Log.d("UIManager", "sourceUrl:" + sourceUrl);
            Log.d("UIManager", "destPath:" + destPath);

            // The runnable gets this manager, the paths and the message, and is queued on the
            // activity's UI thread rather than run here.
            Activity activity = (Activity) context;
            OutgoingMessage finalMsg = msg;
            Runnable runnable = new ImageDownloadRunnable(this, context, sourceUrl, destPath, finalMsg);
            activity.runOnUiThread(runnable);
        } else if (type == 6) {
            double latitude, longitude;
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String lat = null, lon = null;
                // A missing "lat" or "lon" key logs the stack trace and returns without storing
                // anything; a present but non-numeric value makes parseDouble throw out of this
                // method.
                try {
                    JSONObject json = new JSONObject(messageBody);
                    lat = json.getString("lat");
                    lon = json.getString("lon");
                } catch (Exception err) {
                    String trace = Log.getStackTraceString(err);
                    Log.e("UIManager", trace);
                    return;
                }

                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lon);

                Log.d("UIManager", "Location: latitude  " + lat + ",  longitude " + lon);
                try {
                    // Any exception while creating or starting the map task is logged only; the
                    // message is left to that task.
                    new MapImageDownloadTask(this, latitude, longitude, context, msg).execute();
                } catch (Exception e) {
                    Log.e("UIManager", Log.getStackTraceString(e));
                }
            }
        } else if (type == 8) {
            // A document is stored first and only announced by notification, with a fixed text,
            // while the activity is not resumed; it is never posted to the handler.
            ChatUtils.insertMessage(context, msg);
            if (!ReveChatActivity.resumed)
                ChatUtils.sendNotification(context, msg.filePath, context.getString(StringIds.revechatsdk_doc_received), 1);

        } else {

            // The message is stored before the resumed check, so it is kept even when the handler
            // turns out to be null and the method returns early.
            ChatUtils.insertMessage(context, msg);
            if (!ReveChatActivity.resumed)
                ChatUtils.sendNotification(context, msg.filePath, messageBody, 1);
            else {
                Handler handler = ReveChatActivity.handler;
                if (handler == null) {
                    Log.e("ui handler", "null");
                    return;
                }

                // Code 8 carries the OutgoingMessage itself, not the raw BodyMessage.
                Message.obtain(handler, 8, msg).sendToTarget();

            }
        }
    }

    /**
     * Tests whether a path lies under a directory once both are canonical, resolving "." and ".."
     * and following symbolic links. For example, with directory "/d/thumbs" the path
     * "/d/thumbs/../x.png" resolves to "/d/x.png" and gives false.
     */
    private static boolean isInsideDirectory(String directory, String path) {
        try {
            String base = new File(directory + "/").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling with the same leading name, such as
            // "/d/thumbs2/a", from matching "/d/thumbs".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the caller rejects it.
            return false;
        }
    }

    /**
     * Posts code 18; the video and incoming-call methods below post 19 and 16 in the same way.
     */
    public void showVoiceCallWindow() {

        Log.i("UIManager", " displaying pre-chat form");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 18);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void showVideoCallWindow() {

        Log.i("UIManager", " displaying pre-chat form");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 19);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void showIncomingCallWindow() {

        Log.i("UIManager", " displaying pre-chat form");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 16);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    /**
     * Codes 10 and 11 form a show and hide pair for the typing indicator, each posted without a
     * payload.
     */
    public void showAgentTypingNotification() {

        Log.i("UIManager", "showing agent's typing notification <UI>");

        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 10);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void hideAgentTypingNotification() {

        Log.i("UIManager", "hiding agent's typing notification <UI>");

        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 11);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void chatRequestAccepted() {

        Log.i("UIManager", "displaying chatting interface");
        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 14);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void showChatTransferredMessage(String agentName) {

        TextHelper.logInfoPair("Chat has been transferred to new Agent ", agentName, "UIManager");

        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 12);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }

    public void refreshDepartmentInterface() {

        Log.i("UIManager", "refreshing department interface");

        if (ReveChatActivity.handler != null) {
            Message msg = Message.obtain(ReveChatActivity.handler, 20);
            msg.sendToTarget();

        } else {
            Log.d("UIManager", "uiHandler null");
        }
    }
}
