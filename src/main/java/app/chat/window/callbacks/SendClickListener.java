/*
 * Handles the chat window's send button and picks one of four paths from the activity's state. In
 * editing mode the trimmed input goes to the TextCallback. With a locked selection and a scheduled
 * message, a future edit is sent at the date and time shown in the pickers. With a locked
 * selection alone an edit is sent; otherwise the text leaves as an SMS broadcast or a chat
 * message. Both sending paths reject text over 10000 characters with a toast.
 */
package app.chat.window.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;
import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;
import app.chat.members.BlockedNumbers;
import chat.callbacks.TextCallback;
import app.chat.media.DraftManager;
import chat.messageops.MessageSelection;
import app.chat.sendtasks.MessageSender2;
import app.chat.message.util.ChatMessageUtils;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SendClickListener implements View.OnClickListener {
    public final ChatWindowActivity activity;

    public SendClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Here the input is cleared and the trimmed text passed on only when textCallback is a
        // TextCallback; otherwise the tap does nothing.
        if (activity.isEditing) {
            if (activity.textCallback instanceof TextCallback) {
                String text = activity.messageInput.getText().toString().trim();
                activity.messageInput.setText(null);
                ((TextCallback) activity.textCallback).onTextChanged(text);
            }
        } else {
            String text;
            // A locked selection on a message with lastUpdated above zero is treated as an edit of
            // a scheduled message.
            if (MessageSelection.selectionLocked && activity.editingMessage.lastUpdated > 0L) {
                text = activity.inputHelper.getText().trim();
                // The limit is in characters after trimming, so exactly 10000 characters still
                // passes.
                if (text.length() > 10000) {
                    AppLogger.showToast(activity.getString(R.string.text_length_is_too_big));
                } else {
                    if (!TextUtils.isEmpty(text) && MessageSelection.selectionLocked) {
                        // The date view must hold dd/MM/yyyy and the time view hh:mm a, the form
                        // TimeSetListener writes; any other text makes parse throw ParseException.
                        SimpleDateFormat dateTimeInMilliSecondFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
                        String timeForServer = activity.dateView.getText().toString() + " " + activity.timeView.getText().toString();

                        Date d;
                        try {
                            d = dateTimeInMilliSecondFormat.parse(timeForServer);
                            // Only a strictly future time is sent; a past or current time shows
                            // the future-time error instead.
                            if (d.getTime() > System.currentTimeMillis()) {
                                MessageSender2 sender = MessageSender2.getInstance();
                                boolean burn = activity.burnCheckbox.isChecked();
                                ChatMessage message = activity.editingMessage;
                                if (text.length() > 10000) {
                                    AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                                } else if (sender.isGroupChat) {
                                    // Group and one-to-one edits differ only in action name and
                                    // the group flag passed to sendFutureEdit.
                                    sender.sendFutureEdit("editoutgoingfuturegroupmessage", text, message, true, d.getTime(), burn);
                                } else {
                                    sender.sendFutureEdit("editoutgoingfuturemessage", text, message, false, d.getTime(), burn);
                                }
                            } else {
                                activity.showErrorMessage(activity.getString(R.string.future_error_message_time));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Reached after any outcome of the parse, including the past-time error.
                        activity.exitEditMode();
                    }

                    // The draft is saved and BlockedNumbers.numbers cleared even when the trimmed
                    // text was empty.
                    DraftManager.saveDraft();
                    BlockedNumbers.numbers.clear();
                }
            } else {
                text = activity.inputHelper.getText().trim();
                if (text.length() > 10000) {
                    AppLogger.showToast(activity.getString(R.string.text_length_is_too_big));
                } else {

                    // The input is cleared before sending, even when the text was only whitespace
                    // and nothing goes out.
                    activity.messageInput.setText((CharSequence) null);

                    if (!TextUtils.isEmpty(text)) {
                        // A locked selection here means an existing message is being edited rather
                        // than a new one sent.
                        if (MessageSelection.selectionLocked) {
                            MessageSender2 sender = MessageSender2.getInstance();
                            ChatMessage message = activity.editingMessage;
                            if (text.length() > 10000) {
                                AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                            } else if (sender.isGroupChat) {
                                sender.sendEdit("editoutgoinggroupmessage", text, message, true);
                            } else {
                                sender.sendEdit("editoutgoingmessage", text, message, false);
                            }
                            activity.exitEditMode();
                        } else if (activity.isSmsMode) {
                            MessageSender2 sender = MessageSender2.getInstance();
                            // SMS mode sends nothing itself; it broadcasts an intent marked
                            // sendsms or sendsmsfromgroup for another receiver.
                            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                            if (sender.isGroupChat) {
                                intent.putExtra("sendsmsfromgroup", true);
                            } else {
                                intent.putExtra("sendsms", true);
                            }
                            // This limit counts UTF-8 bytes, not characters: 400 characters of a
                            // three-byte script make 1200 bytes and are rejected.
                            if (text.getBytes(StandardCharsets.UTF_8).length <= 1000) {
                                intent.putExtra("compose", text);
                                if (!sender.isGroupChat) {
                                    // A one-to-one SMS goes to the sender's recipient as a one-element
                                    // array; a group SMS carries the group id instead.
                                    intent.putExtra("to1", new String[]{sender.recipient});
                                } else {
                                    intent.putExtra("groupid", sender.recipient);
                                }
                                BroadcastSender.send(intent);
                            } else {
                                AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.text_length_is_too_big));
                            }
                        } else {
                            // The plain chat path, used when neither an edit nor SMS mode applies.
                            MessageSender2.getInstance().sendText(text);
                        }
                    }
                    DraftManager.saveDraft();
                    BlockedNumbers.numbers.clear();
                }
            }
        }

    }
}
