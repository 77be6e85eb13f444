/*
 * Sends the composed text at a chosen future time once a date has been picked; a time already in
 * the past only shows an error. In SMS mode the message goes out as a broadcast on the dialer GUI
 * intent. Otherwise it goes through MessageSender2 as a chat future message, with the group or
 * one-to-one type taken from the sender's current chat. The input box is cleared after every
 * accepted attempt, but not after a length rejection.
 */
package app.chat.window.callbacks;

import android.content.Intent;
import android.text.TextUtils;

import app.broadcast.BroadcastSender;
import app.chat.message.util.ChatMessageUtils;
import app.chat.sendtasks.MessageSender2;
import app.dialer.ui.TagLogger;
import chat.callbacks.DateCallback;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public final class FutureMessageSender implements DateCallback {
    private final ChatWindowActivity activity;

    public FutureMessageSender(ChatWindowActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    private final String text;

    @Override
    public final void notifyDateChanged(Date date, boolean isRecurring) {
        // The date is compared with the current clock in milliseconds, so a time equal to now
        // passes and is sent.
        if (date.getTime() < System.currentTimeMillis()) {
            activity.showMessage(activity.getString(R.string.future_error_message_time));
        } else {
            if (activity.smsEnabled) {
                MessageSender2 messageSender = MessageSender2.getInstance();
                TagLogger logger = MessageSender2.logger;
                logger.logInfo("sendFutureTextSMS");
                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                intent.putExtra("sendfuturesms", true);
                try {
                    // The SMS limit counts UTF-8 bytes, not characters. For example, 1000 ASCII
                    // letters pass, but 400 characters of three bytes each make 1200 bytes and are
                    // rejected. Empty text passes this check, sends nothing, and the input is
                    // still cleared.
                    if (text.getBytes(StandardCharsets.UTF_8).length <= 1000) {
                        if (text.length() != 0) {
                            intent.putExtra("compose", text);
                            if (messageSender.isGroup) {
                                // Group recipients are every member number except the user's own.
                                // A one-to-one chat sends to the chat id alone, wrapped in a
                                // one-element array.
                                intent.putExtra("to1", messageSender.group.allOtherMembersNumberButMe);
                            } else {
                                intent.putExtra("to1", new String[]{messageSender.chatId});
                            }
                            // This extra carries the absolute target time from date.getTime(); no
                            // difference is computed here.
                            intent.putExtra("future_time_diff", date.getTime());
                            if (messageSender.isGroup) {
                                intent.putExtra("groupid", messageSender.chatId);
                            }
                            logger.logInfo("sendFutureTextSMS broadcasting");
                            BroadcastSender.send(intent);
                        }
                    } else {
                        AppLogger.show(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                        return;
                    }
                } catch (Exception e) {
                    // Any failure while building or broadcasting is logged and swallowed, and the
                    // input is still cleared afterwards.
                    MessageSender2.logger.logException(e);
                    e.printStackTrace();
                }
            } else {
                final MessageSender2 messageSender = MessageSender2.getInstance();
                final long timestamp = date.getTime();
                // The chat path limits characters, not bytes, to 10000. Only this path passes on
                // the recurring flag.
                if (text.length() > 10000) {
                    AppLogger.show(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                    return;
                } else if (!TextUtils.isEmpty(text)) {
                    if (messageSender.isGroup) {
                        messageSender.sendMessage("outgoinggroupfuturemessage", text, timestamp, isRecurring);
                    } else {
                        messageSender.sendMessage("outgoingfuturemessage", text, timestamp, isRecurring);
                    }
                }
            }
            // Reached after a send, after empty text, or after a caught exception. Both too-long
            // branches return before this line, so the user keeps the text and can shorten it.
            activity.messageInput.setText(null);
        }
    }
}
