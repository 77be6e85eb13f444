/*
 * Finishes opening a chat window once its setup task reports completion. It builds views and
 * listeners, then attaches observers to view-model data and to MessageRepo queries for unseen
 * messages, contents and ids of the current page. It registers the activity's local broadcast
 * receiver. It then acts on what the launching intent or the pending message asks for: shared text
 * or files, or a picture, audio, location or location-request action. It ends by refreshing the
 * chat and, for hidden chats, swapping in the hidden layout and opening a PIN dialog.
 */
package app.chat.window.callbacks;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import chat.messageops.MessageSelection;
import chat.messageops.SearchData;
import app.chat.sendtasks.MessageSender2;
import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.contact.details.ContactDetailsViewModel;
import app.files.FilePathUtil;
import app.group.GroupActionViewModel;
import app.dialer.ui.PinDialog;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import java.util.ArrayList;

import app.permission.LocationPermissionRequester;
import app.permission.MicrophonePermissionRequester;

public final class ChatInitListener implements  TaskFinishListener{

    public final ChatWindowActivity activity;

    public ChatInitListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished() {
        activity.setupViews();

        activity.setupListeners();
        // The messages list feeds a fresh InitialPageObserver. Each of the three repo queries that
        // follow chooses its group or single variant from viewModel.isGroup and passes the same
        // targetId, offset and limit, so all three cover the same page. The contents and id lists
        // go to shared singleton observers rather than to new instances.
        activity.viewModel.messages.observe(activity, new InitialPageObserver(activity));
        (activity.viewModel.isGroup
                ? MessageRepo.get().getAllRegularGroupUnSeenMessageMap(activity.viewModel.targetId, activity.viewModel.offset, activity.viewModel.limit)
                : MessageRepo.get().getAllRegularSingleUnSeenMessageMap(activity.viewModel.targetId, activity.viewModel.offset, activity.viewModel.limit))
                .observe(activity, new MessageListObserver(activity));
        (activity.viewModel.isGroup
                ? MessageRepo.get().getAllRegularGroupMessageContents(activity.viewModel.targetId, activity.viewModel.offset, activity.viewModel.limit)
                : MessageRepo.get().getAllRegularSingleMessageContents(activity.viewModel.targetId, activity.viewModel.offset, activity.viewModel.limit))
                .observe(activity, SharedListObserver.INSTANCE);
        (activity.viewModel.isGroup
                ? MessageRepo.get().getAllRegularGroupMessageOCID(activity.viewModel.targetId, activity.viewModel.offset, activity.viewModel.limit)
                : MessageRepo.get().getAllRegularSingleMessageOCID(activity.viewModel.targetId, activity.viewModel.offset, activity.viewModel.limit))
                .observe(activity, ListChangeObserverSingleton.instance);
        // Scheduled future messages are counted through MessageCountObserver.
        activity.viewModel.futureMessages.observe(activity, new MessageCountObserver(activity));

        activity.viewModel.burnTimerActive.observe(activity, DialogObserver.INSTANCE);
        activity.viewModel.undecryptedMessages.observe(activity, new ExecuteListObserver(activity));
        activity.viewModel.pendingSms.observe(activity, new ListDialogObserver(activity));
        // Resending failed messages is handed to Executor.ex rather than done inside this
        // callback.
        Executor.ex(new ResendFailedMessagesTask(activity));


        // The block banner applies only to one-to-one chats with a target that is not a saved
        // contact, and never to broadcasts. Its visibility follows the live blocked state of the
        // target.
        if (!activity.isBroadcast) {
            if (!activity.isGroupChat && !activity.isContact) {
                final View blockHolder = activity.findViewById(R.id.blockNumberView);

                blockHolder.setOnClickListener(new InfoClickListener(activity));

                new ViewModelProvider(activity).get(ContactDetailsViewModel.class);
                LiveData blockedContactLive = BlockRepo.get().isBlockedContactLive(activity.target);
                blockedContactLive.observe(activity, new ViewVisibilityObserver(activity, blockHolder));
            }
        }
        // The receiver is registered with LocalBroadcastManager, so it only gets broadcasts sent
        // within this app with this action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elvalio.itelmobiledialer.messageintent");
        LocalBroadcastManager.getInstance(activity).registerReceiver(activity.messageReceiver, filter);
        Intent intent = activity.getIntent();
        try {
            // intentType stays 0 when there is no intent and becomes -1 when the extra is missing,
            // so only positive types act. Type 1 sends INTENT_VALUES as text. Type 2 resolves one
            // Uri to a file path and sends that file. Type 3 does the same for each Uri in a list.
            int intentType = 0;
            if (activity.getIntent() != null)
                intentType = activity.getIntent().getIntExtra("INTENT_TYPE", -1);
            if (intentType > 0 && activity.getIntent() != null) {
                if (intentType == 1) {
                    String text = intent.getStringExtra("INTENT_VALUES");
                    MessageSender2.getInstance().sendText(text);
                } else if (intentType == 2) {
                    Intent imageIntent = activity.getIntent();
                    Uri imageUri = imageIntent.getParcelableExtra("INTENT_VALUES");
                    String filePath = FilePathUtil.getPath(activity, imageUri);
                    MessageSender2.getInstance().sendFile(filePath);
                } else if (intentType == 3) {
                    ArrayList<Uri> projectUri = activity.getIntent().getParcelableArrayListExtra("INTENT_VALUES");
                    // A type-3 intent with no list sends nothing.
                    if (projectUri != null) {
                        for (int i = 0; i < projectUri.size(); i++) {
                            String filePath = FilePathUtil.getPath(activity, projectUri.get(i));
                            MessageSender2.getInstance().sendFile(filePath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            activity.logger.logException(e);
        }

        // The burn and send-later buttons are hidden when AppConfig turns those features off.
        if (!AppConfig.burnEnabled)
            activity.findViewById(R.id.ivBurnMessage).setVisibility(View.GONE);
        if (!AppConfig.futureEnabled)
            activity.findViewById(R.id.ivSendInFuture).setVisibility(View.GONE);
        // Clears any message selection left over before this window starts.
        MessageSelection.clearSelection();
        if (activity.isGroupChat) {
            new ViewModelProvider(activity).get(GroupActionViewModel.class);
            GroupRepo.get().getGroupLiveData(activity.target).observe(activity, new GroupSelectionObserver(activity));
        }
        // lastSyncTag is reset. MakeUnreadStart is then posted with the position of the first null
        // entry in SearchData values, which is -1 when there is none.
        AppUtils.lastSyncTag = null;
        int searchIndex = SearchData.INSTANCE.values.indexOf(null);
        ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.MakeUnreadStart, searchIndex);
        // The unread count is worked out by UnreadCountTask on the Executor.
        Executor.ex(new UnreadCountTask(activity));
        String prefilledText = activity.pendingMessage;
        if (prefilledText != null) {
            // A pending message that starts with the action marker is a command, not text. Split
            // on '#', its second piece names the command, so ":::*:::action#send_audio" gives
            // send_audio. Any other pending text is sent as an ordinary message.
            if (prefilledText.startsWith(":::*:::action#")) {
                String cmd = activity.pendingMessage.split("#")[1];
                if (cmd.equals("send_picture"))
                    activity.sendPicture();

                // Audio and location sends do not start directly; they wait for the permission
                // requester to call their listeners.
                if (cmd.equals("send_audio")) {
                    MicrophonePermissionRequester.getInstance(activity).requestPermission(
                            activity, new SoundPermissionListener(activity)
                    );

                }
                if (cmd.equals("send_location")) {
                    LocationPermissionRequester.getInstance(activity).requestPermission(
                            activity, new LocationRequestPermissionListener(activity)
                    );

                }
                // request_location goes straight to MessageSender2 without a permission request.
                if (cmd.equals("request_location")) {
                    MessageSender2.getInstance().requestLocation();
                }
            } else {
                MessageSender2.getInstance().sendText(activity.pendingMessage);
            }
        }
        // The refresh runs only after all observers are attached and any intent or pending sends
        // have been issued.
        activity.refreshChat();

        // Exactly one of the hidden-chat layout and the chat view is visible, chosen by
        // isHiddenChat.
        if (activity.isHiddenChat) {
            activity.findViewById(R.id.hiddenChatLayout).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.chatView).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.hiddenChatLayout).setVisibility(View.GONE);
            activity.findViewById(R.id.chatView).setVisibility(View.VISIBLE);
        }
        // Hidden chats also open a PinDialog with the prompt, the value 4 and a PinCheckListener
        // that receives the result.
        if (activity.isHiddenChat) {
            final PinDialog pinDialog = new PinDialog(activity,
                    "Enter hidden chat pin",
                    4, new PinCheckListener(activity));

            pinDialog.show();
        }
    }
}
