/*
 * Runs one conversation screen and keeps app-wide chat state pointed at it. onCreate reads the
 * extras into chatId and its aliases, makes the view model and calls makeConversationCurrent. It
 * then loads the group, or the hidden-chat flag, with a task that calls onConversationLoaded,
 * which hands setup to ChatTaskFinishListener and ChatInitListener. setupViews and setupListeners
 * each do their work once and fill the view fields the callback classes use. onResume makes this
 * window the target of ChatMessageUtils events and the owner of the two shared dialogs, and
 * onDestroy gives up only what this instance still owns.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.theWindow;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.kloudtalk.app.R;

import java.util.List;

import app.chat.ChatMessage;
import app.chat.seensender.SeenCallIdChecker;
import app.chat.seensender.SeenSenderThread;
import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import app.chat.media.DraftManager;
import app.chat.media2.EmojiStickerFragment;
import app.chat.media2.StickerFragment;
import app.chat.media2.StickerSearchFragment;
import app.chat.media2.TenorGifFragment;
import com.elvalio.itelmobiledialer.interfaces.Controllable;
import app.chat.message.util.ChatMessageUtils;
import app.chat.messages.ChatViewModel;
import app.chat.messages.ChatViewModelFactory;
import app.chat.sendtasks.MessageSender2;
import app.chat.window.ChatWindowCallback;
import app.chat.window.callbacks.ChatActionClickListener;
import app.chat.window.callbacks.ChatClickListener;
import app.chat.window.callbacks.ChatHeaderHelper;
import app.chat.window.callbacks.ChatInitListener;
import app.chat.window.callbacks.ChatLoadTask;
import app.chat.window.callbacks.ChatMenuClickListener;
import app.chat.window.callbacks.ChatRefreshListener;
import app.chat.window.callbacks.ChatScrollListener;
import app.chat.window.callbacks.ChatTaskFinishListener;
import app.chat.window.callbacks.ChatTextWatcher;
import app.chat.window.callbacks.ContactPickListener;
import app.chat.window.callbacks.VoiceRecordCallback;
import app.chat.window.callbacks.ContactNameLoader;
import app.chat.window.callbacks.E2eKeyCheckTask;
import app.chat.window.callbacks.FutureMessageClickListener;
import app.chat.window.callbacks.GoDownArrowClickListener;
import app.chat.window.callbacks.GroupMemberChecker;
import app.chat.window.callbacks.GroupMemberCountTask;
import app.chat.window.callbacks.HiddenChatCheckTask;
import app.chat.window.callbacks.KeyboardLayoutListener;
import app.chat.window.callbacks.LoadDataTask;
import app.chat.window.callbacks.LoadGroupInfoRunnable;
import app.chat.window.callbacks.LocationRequestPermissionListener;
import app.chat.window.callbacks.MentionTextHelper;
import app.chat.window.callbacks.MessageActionClickListener;
import app.chat.window.callbacks.SendClickListener;
import app.chat.window.callbacks.SendMessageClickListener;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.GroupVideoCallTask;
import app.dialer.ui.TagLogger;
import app.files.FilePathUtil;
import app.permission.ContactsPermissionRequester;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;
import app.permission.LocationPermissionRequester;
import app.permission.PermissionListener;
import chat.messageops.MessageSelection;
import chat.messageops.PendingSearchState;
import chat.messageops.SearchHighlightState;
import h.c0.e.q.f.attachment.AttachmentPopup;

import app.chat.media2.AudioRecorderHelper;

/**
 * The conversation screen of one peer or group: the paged message list, the input bar with its
 * attachment, emoji, schedule and burn options, and the header with presence and calls. It is
 * opened with KEY_NUMBER (one-to-one) or KEY_GROUP_ID, plus KEY_IS_BROADCAST, KEY_IS_SMS_CHAT,
 * KEY_IS_ENCRYPTED and key_chat_init_message (a text to send, or ":::*:::action#..." to start an
 * action). The callbacks in app.chat.window.callbacks do most of the work on its fields.
 */
public class ChatWindowActivity extends BaseDialerActivity implements ChatWindowCallback, Controllable {

    /**
     * Shared by every open chat window; getOwnerActivity tells which window holds them, and
     * onResume and onDestroy keep that owner current.
     */
    public static Dialog dialog;
    public static Dialog locationDialog;

    /**
     * chatLog and groupLog are the same logger object as this one.
     */
    public final TagLogger logger = new TagLogger("ChatWindow");
    public final TagLogger chatLog = logger;
    public final TagLogger groupLog = logger;

    // ---- the conversation ----
    /**
     * Number of the peer, or id of the group; every name below holds the same value.
     */
    public String chatId;
    /**
     * target, groupId and remoteId are copied from chatId in readIntent, even in a one-to-one
     * chat, where groupId holds the peer's number.
     */
    public String target;
    public String groupId;
    public String remoteId;
    public boolean isGroup;
    /**
     * Always equal to isGroup; SeenSenderThread is given this one.
     */
    public boolean isGroupChat;
    public boolean isBroadcast;
    public boolean isEncrypted;
    public boolean isSmsMode;
    /**
     * Copied from isSmsMode in readIntent.
     */
    public boolean smsEnabled;
    public boolean isContact;
    public boolean isReadOnly;
    /**
     * True when the chat was opened by this user (not from a received notification).
     */
    public boolean outgoing = true;
    public boolean isHidden;
    public boolean hiddenChat;
    /**
     * Set in onConversationLoaded to isHidden or hiddenChat.
     */
    public boolean isHiddenChat;
    /**
     * The text or action from the key_chat_init_message extra; null when none was passed.
     */
    public String pendingMessage;
    public String searchQuery;
    /**
     * Starts as KEY_SEARCH_TEXT, like searchQuery; the Search event replaces it.
     */
    public String searchText;
    public boolean isSearchMode;

    // ---- editing and scheduling ----
    public boolean isEditing;
    public boolean editMode;
    /**
     * Cleared together with the edit flags in exitEditMode.
     */
    public ChatMessage editingMessage;
    /**
     * The last tab fragment handleRequest put into the emoji panel.
     */
    public Object textCallback;
    public MentionTextHelper inputHelper;

    // ---- list state ----
    public ChatViewModel viewModel;
    public JetPackChatAdapter messageAdapter;
    /**
     * One adapter under two names, shown in rvFutureMessages when the layout has that list.
     */
    public JetPackChatAdapter fileAdapter;
    public JetPackChatAdapter mediaAdapter;
    public List messageList;
    /**
     * Made in setupViews for this chat and stopped in onDestroy.
     */
    public SeenSenderThread seenSender;
    /**
     * reloadMessages hands it to messageAdapter once it is set.
     */
    public PagedList pagedMessages;
    public boolean pagingReady;
    public boolean restoreRequired;
    public boolean isRefreshing;
    /**
     * True once the reader has scrolled away from the newest message; while it is true
     * scrollToBottom does nothing, and only the two go-down taps clear it.
     */
    public boolean isLoadingMore;
    /**
     * showGoDownArrow sets it to false.
     */
    public boolean goDownArrowHidden = true;
    public MessageScroller pagerController;
    /**
     * The same scroller object as pagerController.
     */
    public MessageScroller searchNavigator;
    public int keyRetryCount;

    // ---- layout ----
    public boolean layoutInitialized;
    public int baseHeight;
    public int keyboardOffset;
    /**
     * The view fields stay null until setupViews, and several pairs then hold one view, such as
     * inputBar and chatInputBar, messageInput and inputField, or sendButton and actionButton.
     */
    public View contentView;
    public RecyclerView messageRecycler;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The same view as swipeRefresh.
     */
    public SwipeRefreshLayout refreshLayout;
    public View headerView;
    public View subHeaderView;
    public View actionBar;
    public View footerView;
    public View inputBar;
    public View chatInputBar;
    public View inputPanel;
    public View bottomBar;
    public View anchorView;
    public View overlayView;
    public View textInputLayout;
    public TextView titleView;
    public TextView statusText;
    public View statusIndicator;
    public ImageView chatBackgroundView;
    public EditText messageInput;
    public EditText inputField;
    public ImageView sendButton;
    public ImageView actionButton;
    public View attachButton;
    public View attachmentButton;
    public View cameraButton;
    public View callButton;
    public View videoButton;
    public View audioCallView;
    public View videoCallView;
    public View joinConferenceView;
    public View groupHeader;
    public View groupActions;
    public View groupInfoView;
    public View groupMenu;
    public View groupTitleView;
    public View groupMembersView;
    public View scrollDownButton;
    public ImageView goDownArrowImage;
    public View goDownBadge;
    public View unreadBadge;
    public TextView unreadCountText;
    public View futureMessageLayout;
    public View scheduleBar;
    public View scheduleRow;
    public View editBar;
    public TextView dateView;
    /**
     * dateView, dateText and futureDateText all hold tvFutureDate; timeView and timeText both hold
     * tvFutureTime.
     */
    public TextView dateText;
    public TextView futureDateText;
    public TextView timeView;
    public TextView timeText;
    public CheckBox burnCheckbox;
    public CheckBox recurringCheckBox;
    public View resolvingLayout;
    public TextView resolvingText;
    public TextView smsRateText;
    public View audioHintView;
    public TextView recordTimeText;

    // ---- panels ----
    public BottomPanel emojiPanel;
    public PopupWindow popupWindow;
    /**
     * Dismissed by closeMenus and again in onDestroy.
     */
    public AttachmentPopup attachmentPopup;
    public boolean useAttachmentPopup = true;
    /**
     * Height handed to the attachment popup for its buttons, in pixels.
     */
    public int attachmentItems;
    public AudioRecorderHelper audioRecorderHelper;
    public ChatHeaderHelper headerHelper;
    /**
     * Its group is rebuilt from AppUtils.currentGroup each time onConversationLoaded runs for a
     * group.
     */
    public GroupHolder groupHolder = new GroupHolder();

    /**
     * These flags let setupViews and setupListeners do their work only on the first call.
     */
    private boolean viewsReady;
    private boolean listenersReady;

    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two extras are checked separately, so one broadcast can do both; one for another
            // chat id changes nothing.
            String changed = intent.getStringExtra("status_changed");
            if (changed != null && changed.equals(chatId)) {
                refreshUi();
            }
            String image = intent.getStringExtra("image_updated");
            // A new image for this chat redraws every row, since which rows show it is not known
            // here.
            if (image != null && image.equals(chatId) && messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The group of a group chat, as the header shows it.
     */
    public static final class GroupHolder {
        public com.elvalio.itelmobiledialer.chat.chatWindow.group.Group group;
    }

    /**
     * Moves the message list to a position (0 is the newest message).
     */
    public final class MessageScroller {
        /**
         * Does the same as scrollTo.
         */
        public void selectPage(int position) {
            scrollTo(position);
        }

        public void scrollTo(int position) {
            // Out-of-range positions are dropped, so with 5 items both 5 and -1 do nothing; the
            // layout is reversed, so 0 is the bottom row.
            if (messageRecycler != null && messageAdapter != null && position >= 0 && position < messageAdapter.getItemCount()) {
                messageRecycler.scrollToPosition(position);
            }
        }
    }

    /**
     * The emoji, sticker and GIF panel under the input bar.
     */
    public final class BottomPanel {
        public boolean opened;

        public void open() {
            // Without the container in the layout the panel does not open, and opened stays false.
            View container = findViewById(R.id.emojiPanelContainer);
            if (container == null) {
                return;
            }
            // The keyboard is hidden first so it does not share the screen with the panel.
            hideKeyboard();
            // The tabs fragment is added only once and later opens reuse it;
            // commitAllowingStateLoss commits even after the state has been saved instead of
            // throwing.
            if (getSupportFragmentManager().findFragmentById(R.id.emojiPanelContainer) == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.emojiPanelContainer, new EmojiStickerFragment()).commitAllowingStateLoss();
            } else {
                // the panel shows its last tab again: on the GIF or sticker-search tab the send button searches it
                isEditing = textCallback instanceof chat.callbacks.TextCallback;
            }
            container.setVisibility(View.VISIBLE);
            opened = true;
        }

        public void close() {
            View container = findViewById(R.id.emojiPanelContainer);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            opened = false;
            // Once the panel closes, the send button stops searching a tab.
            isEditing = false;
        }
    }

    // ---- starting ----

    public static void startChat(Context context, String number, String groupId, boolean isBroadcast,
                                 boolean isSmsChat, boolean isEncrypted, String initMessage) {
        // A group id wins: when both are set only KEY_GROUP_ID is sent, and the chat opens as a
        // group.
        Intent intent = new Intent(context, ChatWindowActivity.class);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("KEY_GROUP_ID", groupId);
        } else {
            intent.putExtra("KEY_NUMBER", number);
        }
        intent.putExtra("KEY_IS_BROADCAST", isBroadcast);
        intent.putExtra("KEY_IS_SMS_CHAT", isSmsChat);
        intent.putExtra("KEY_IS_ENCRYPTED", isEncrypted);
        intent.putExtra("key_chat_init_message", initMessage);
        // Starting an activity from a context that is not an activity, such as a service, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openChat(Context context, String number, String groupId, boolean isBroadcast,
                                boolean isSmsChat, boolean isEncrypted, String initMessage) {
        // Does the same as startChat.
        startChat(context, number, groupId, isBroadcast, isSmsChat, isEncrypted, initMessage);
    }

    /**
     * Opens the chat of a selected message (from the important-messages list).
     */
    public static void startChatWindow(Context context, String number, String groupId, boolean delivered,
                                       boolean isSmsChat, boolean isServer, String deliveryReport) {
        // Opens a plain chat: not a broadcast, not encrypted, with no init message.
        startChat(context, number, groupId, false, isSmsChat, false, null);
    }

    /**
     * The contact-share buttons' step once the contacts permission is granted: the picked contacts
     * go to this chat as vCards (ContactPickListener).
     */
    public static void reloadChat(ChatWindowActivity activity) {
        // ContactPickListener gets this window along with the picked contacts.
        ContactPickerActivity.start(activity, ContactType.ALL, null, 100, false, false, new ContactPickListener(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must come first, because the view model factory and makeConversationCurrent
        // both read chatId and isGroup.
        readIntent(getIntent());
        setContentView(R.layout.activity_chat_window);
        // 56 density-independent pixels in real pixels, truncated by the cast: density 3.0 gives
        // 168, and 2.625 gives 147.
        attachmentItems = (int) (56 * getResources().getDisplayMetrics().density);
        viewModel = new ViewModelProvider(this, new ChatViewModelFactory(JetPackChatAdapter.MessageType.REGULAR,
                chatId, isGroup, false, false)).get(ChatViewModel.class);
        makeConversationCurrent();
        // Set again in onResume, since another window may have replaced it in the meantime.
        MessageSelection.selectionListener = this::onSelectionChanged;

        TaskFinishListener ready = this::onConversationLoaded;
        // Both tasks get the same callback; only what they load differs.
        if (isGroup) {
            Executor.ex(new LoadGroupInfoRunnable(this, ready));
        } else {
            Executor.ex(new HiddenChatCheckTask(this, ready));
        }
    }

    private void readIntent(Intent intent) {
        String number = intent.getStringExtra("KEY_NUMBER");
        String group = intent.getStringExtra("KEY_GROUP_ID");
        // An empty KEY_GROUP_ID counts as none, so chatId falls back to KEY_NUMBER, which may
        // itself be null.
        isGroup = !TextUtils.isEmpty(group);
        isGroupChat = isGroup;
        chatId = isGroup ? group : number;
        target = chatId;
        groupId = chatId;
        remoteId = chatId;
        isBroadcast = intent.getBooleanExtra("KEY_IS_BROADCAST", false);
        isSmsMode = intent.getBooleanExtra("KEY_IS_SMS_CHAT", false);
        smsEnabled = isSmsMode;
        isEncrypted = intent.getBooleanExtra("KEY_IS_ENCRYPTED", false);
        pendingMessage = intent.getStringExtra("key_chat_init_message");
        searchQuery = intent.getStringExtra("KEY_SEARCH_TEXT");
        searchText = searchQuery;
    }

    /**
     * Points the sender, the draft store and the notification filter at this conversation.
     */
    private void makeConversationCurrent() {
        MessageSender2 sender = MessageSender2.getInstance();
        // SendRequest is an inner class, so it is created through the shared sender instance.
        MessageSender2.SendRequest request = sender.new SendRequest();
        request.target = chatId;
        request.isGroup = isGroup;
        request.isBroadcast = isBroadcast;
        request.isEncrypted = isEncrypted;
        // This reads AppUtils.currentGroup as it is now; for a group, onConversationLoaded and
        // onDialerServiceEvent call this method again after loading, so the request then carries
        // the loaded group.
        request.group = AppUtils.currentGroup;
        request.send();
        AppUtils.userName = chatId;
        ChatSessionState.useAltId = isGroup;
        ChatSessionState.reversed = isEncrypted;
        DraftManager.chatId = chatId;
    }

    /**
     * Runs once the group (or the hidden-chat flag) is loaded: builds the screen, then wires the
     * data to it.
     */
    private void onConversationLoaded() {
        isHiddenChat = isHidden || hiddenChat;
        if (isGroup) {
            makeConversationCurrent();
            if (AppUtils.currentGroup != null) {
                // The window's Group copy is rebuilt from the loaded row, which splits its name
                // and member numbers.
                groupHolder.group = new com.elvalio.itelmobiledialer.chat.chatWindow.group.Group(AppUtils.currentGroup);
            }
        }
        // ChatTaskFinishListener runs before ChatInitListener; both are called directly on the
        // thread that runs this callback.
        new ChatTaskFinishListener(this).onTaskFinished();
        new ChatInitListener(this).onTaskFinished();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These flags and userName mark this chat as the one on screen until onPause clears the
        // flags.
        ChatSessionState.enabled = true;
        ChatSessionState.foreground = true;
        AppUtils.userName = chatId;
        // Events posted through ChatMessageUtils now reach this window's onChatWindowEvent.
        ChatMessageUtils.currentCallback = this;
        MessageSelection.selectionListener = this::onSelectionChanged;
        // The shared dialogs belong to the window shown; a window closed above this one has
        // cleared its own in onDestroy.
        if (dialog == null || dialog.getOwnerActivity() != this) {
            // Example: window A opens window B, and B's onResume makes dialogs owned by B; when B
            // is destroyed it nulls them, and A's next onResume makes its own.
            dialog = new Dialog(this);
            dialog.setOwnerActivity(this);
            locationDialog = new Dialog(this);
            locationDialog.setOwnerActivity(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatSessionState.foreground = false;
        ChatSessionState.enabled = false;
        // saveDraft is called each time the window is paused.
        DraftManager.saveDraft();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        if (seenSender != null) {
            // running is cleared before interrupt, so the flag is already false whenever the
            // thread wakes.
            seenSender.running = false;
            seenSender.interrupt();
        }
        // Only the window that still holds currentCallback clears the shared state; a window
        // resumed later keeps its own.
        if (ChatMessageUtils.currentCallback == this) {
            ChatMessageUtils.currentCallback = null;
            AppUtils.userName = "";
            MessageSelection.selectionListener = null;
        }
        // The dialogs follow the same rule and are nulled only by their owner.
        if (dialog != null && dialog.getOwnerActivity() == this) {
            dialog = null;
        }
        if (locationDialog != null && locationDialog.getOwnerActivity() == this) {
            locationDialog = null;
        }
        if (attachmentPopup != null) {
            attachmentPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel, then clears a selection, and leaves the screen only
        // when neither is open.
        if (emojiPanel != null && emojiPanel.opened) {
            emojiPanel.close();
            return;
        }
        if (MessageSelection.selectionActive) {
            MessageSelection.clearSelection();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result does nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1408) {
            // an audio file picked from the device
            Uri uri = data.getData();
            // The content uri is turned into a file path; when no path can be found nothing is
            // sent.
            String path = uri != null ? FilePathUtil.getPath(this, uri) : null;
            if (path != null) {
                MessageSender2.getInstance().sendAudioFile(path);
            }
        }
    }

    // ---- building the screen ----

    public void setupViews() {
        // Second and later calls return at once, so the views and the seen sender are not built
        // twice.
        if (viewsReady) {
            return;
        }
        viewsReady = true;
        contentView = findViewById(android.R.id.content);
        headerView = findViewById(R.id.chatHeader);
        subHeaderView = findViewById(R.id.chatSubHeader);
        actionBar = findViewById(R.id.chatActionBar);
        footerView = findViewById(R.id.chatFooter);
        inputBar = findViewById(R.id.chatInputBar);
        chatInputBar = inputBar;
        inputPanel = findViewById(R.id.chatInputPanel);
        bottomBar = findViewById(R.id.chatBottomBar);
        anchorView = findViewById(R.id.chatBottomAnchor);
        overlayView = findViewById(R.id.chatOverlay);
        textInputLayout = findViewById(R.id.textInputLayout);
        titleView = findViewById(R.id.tvChatTitle);
        statusText = findViewById(R.id.tvChatStatus);
        statusIndicator = findViewById(R.id.chatStatusIndicator);
        chatBackgroundView = findViewById(R.id.ivChatBackground);
        messageInput = findViewById(R.id.etMessage);
        inputField = messageInput;
        sendButton = findViewById(R.id.ivSend);
        actionButton = sendButton;
        attachButton = findViewById(R.id.ivAttachment);
        attachmentButton = attachButton;
        cameraButton = findViewById(R.id.ivCamera);
        callButton = findViewById(R.id.ivAudioCall);
        videoButton = findViewById(R.id.ivVideoCall);
        audioCallView = callButton;
        videoCallView = videoButton;
        joinConferenceView = findViewById(R.id.cvJoinConferenceCall);
        groupHeader = findViewById(R.id.groupHeader);
        groupActions = findViewById(R.id.groupActions);
        groupInfoView = findViewById(R.id.chatInfoHolder);
        groupMenu = findViewById(R.id.ivMore);
        groupTitleView = findViewById(R.id.tvGroupTitle);
        groupMembersView = findViewById(R.id.tvGroupMembers);
        scrollDownButton = findViewById(R.id.goDownArrowView);
        goDownArrowImage = findViewById(R.id.ivGoDownArrow);
        goDownBadge = findViewById(R.id.goDownBadge);
        unreadBadge = findViewById(R.id.futureMessageBadge);
        unreadCountText = findViewById(R.id.tvFutureMessageCount);
        futureMessageLayout = findViewById(R.id.futureMessageLayout);
        scheduleBar = findViewById(R.id.scheduleBar);
        scheduleRow = findViewById(R.id.scheduleRow);
        editBar = findViewById(R.id.editModeBar);
        dateView = findViewById(R.id.tvFutureDate);
        dateText = dateView;
        futureDateText = dateView;
        timeView = findViewById(R.id.tvFutureTime);
        timeText = timeView;
        burnCheckbox = findViewById(R.id.cbBurn);
        recurringCheckBox = findViewById(R.id.cbRecurring);
        resolvingLayout = findViewById(R.id.resolvingKeysLayout);
        resolvingText = findViewById(R.id.tvResolvingKeys);
        smsRateText = findViewById(R.id.tvSmsRate);
        audioHintView = findViewById(R.id.tvAudioHint);
        recordTimeText = findViewById(R.id.tvRecordTime);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        refreshLayout = swipeRefresh;

        messageRecycler = findViewById(R.id.rvMessages);
        // reverseLayout true puts position 0, the newest message, at the bottom, so
        // scrollToPosition(0) shows the newest message.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        messageRecycler.setLayoutManager(layoutManager);
        messageAdapter = new JetPackChatAdapter();
        messageRecycler.setAdapter(messageAdapter);
        // A received message that shows is reported seen to its sender (SeenCallIdChecker queues
        // only received ones), which also starts its burn countdown.
        seenSender = new SeenSenderThread(target, isGroupChat);
        messageRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // NO_POSITION (-1) comes for a row not yet bound, and such a row is skipped.
                int position = messageRecycler.getChildAdapterPosition(row);
                ChatMessage message = position < 0 ? null : messageAdapter.getCurrentList().get(position);
                // Each attach of a message not yet marked Seen queues a check, so scrolling such a
                // row back into view queues it again.
                if (message != null && message.deliveryStatus != MessageDeliveryStatus.Seen.getValue()) {
                    Executor.ex(new SeenCallIdChecker(seenSender, message.callerId));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        fileAdapter = new JetPackChatAdapter();
        // mediaAdapter and fileAdapter share one instance.
        mediaAdapter = fileAdapter;
        RecyclerView futureList = findViewById(R.id.rvFutureMessages);
        if (futureList != null) {
            futureList.setLayoutManager(new LinearLayoutManager(this));
            futureList.setAdapter(fileAdapter);
        }
        pagerController = new MessageScroller();
        searchNavigator = pagerController;
        emojiPanel = new BottomPanel();
        inputHelper = new MentionTextHelper(this, messageInput, isGroup);
        // A weak reference, so the draft store does not keep this window's input field alive after
        // the window is gone.
        DraftManager.draftField = new java.lang.ref.WeakReference<>(messageInput);
        // The SMS rate is shown only in SMS mode; otherwise it keeps the layout's visibility.
        if (isSmsMode && smsRateText != null) {
            smsRateText.setVisibility(View.VISIBLE);
        }
        // One-to-one chats hide every group header view.
        if (!isGroup) {
            setVisible(groupHeader, false);
            setVisible(groupActions, false);
            setVisible(groupTitleView, false);
            setVisible(groupMembersView, false);
        }
        setupVoiceRecorder();
    }

    /**
     * The voice note button of the audio view: hold to record, slide to cancel, release to send.
     */
    void setupVoiceRecorder() {
        VoiceMessageTouchAndAnimationManager.ViewRefs refs = new VoiceMessageTouchAndAnimationManager.ViewRefs();
        refs.recordButton = findViewById(R.id.ivRecordButton);
        refs.firstWave = findViewById(R.id.ivRecordWave1);
        refs.secondWave = findViewById(R.id.ivRecordWave2);
        refs.slideTextLeft = findViewById(R.id.tvSlideToCancel);
        refs.slideIcon = findViewById(R.id.ivSlideToCancel);
        refs.lockText = findViewById(R.id.tvRecordLock);
        refs.cancelText = findViewById(R.id.tvRecordCancel);
        refs.lockHand = findViewById(R.id.ivRecordHand);
        refs.lockArrowLeft = findViewById(R.id.ivLockArrowLeft);
        refs.lockArrowRight = findViewById(R.id.ivLockArrowRight);
        refs.lockIcon = findViewById(R.id.ivRecordLock);
        refs.lockBadge = findViewById(R.id.recordLockBadge);
        refs.overlayView = overlayView;
        refs.hintView = audioHintView;
        // VoiceRecordCallback leads the gestures back to this window; the manager is built from
        // refs and not stored here.
        refs.host = new VoiceRecordCallback(this);
        new VoiceMessageTouchAndAnimationManager(refs);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setupListeners() {
        // setupViews must have run first, since messageRecycler and contentView are used below
        // without null checks.
        if (listenersReady) {
            return;
        }
        listenersReady = true;
        // One listener instance serves every id in its array.
        View.OnClickListener actions = new ChatActionClickListener(this);
        int[] actionIds = {R.id.ivAttachment, R.id.ivEmoticons, R.id.ivBurnMessage, R.id.ivCamera, R.id.ivVideo,
                R.id.ivGallery, R.id.ivVoiceMessage, R.id.ivContactShare, R.id.ivLocationShare, R.id.ivLocationRequest,
                R.id.ivAddEvent, R.id.ivAddPoll, R.id.ivEditModeCancel};
        listen(actions, actionIds);
        View.OnClickListener menu = new ChatMenuClickListener(this);
        listen(menu, new int[]{R.id.ivBack, R.id.chatInfoHolder, R.id.ivAudioCall, R.id.ivVideoCall,
                R.id.cvJoinConferenceCall, R.id.ivMore, R.id.futureMessageHandle});
        View.OnClickListener messageActions = new MessageActionClickListener(this);
        listen(messageActions, new int[]{R.id.ivQuote, R.id.ivMarkImportance, R.id.ivDelete, R.id.ivForward,
                R.id.ivShare, R.id.ivCopy, R.id.ivMessageInfo, R.id.ivEdit});
        listen(new SendClickListener(this), new int[]{R.id.ivSend});
        listen(new SendMessageClickListener(this), new int[]{R.id.ivSendInFuture});
        listen(new FutureMessageClickListener(this), new int[]{R.id.tvFutureDate});
        listen(new ChatClickListener(this), new int[]{R.id.tvFutureTime});
        GoDownArrowClickListener goDown = new GoDownArrowClickListener(this);
        listen(v -> {
            // Cleared before the go-down listener runs, so the list may jump to the newest message
            // again.
            isLoadingMore = false;
            goDown.onClick(v);
        }, new int[]{R.id.ivGoDownArrow});
        if (scrollDownButton != null) {
            scrollDownButton.setOnClickListener(v -> {
                // Without clearing the flag first, scrollToBottom would return early.
                isLoadingMore = false;
                scrollToBottom();
            });
        }
        if (messageInput != null) {
            messageInput.addTextChangedListener(new ChatTextWatcher(this));
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new ChatRefreshListener(this));
        }
        messageRecycler.addOnScrollListener(new ChatScrollListener(this));
        // KeyboardLayoutListener hears every layout pass of the whole content view.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /**
     * Ids missing from the current layout are skipped.
     */
    private void listen(View.OnClickListener listener, int[] ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setupToolbar() {
        updateTitle();
        if (isGroup) {
            TextView members = findViewById(R.id.tvGroupMembers);
            if (members != null && headerHelper != null) {
                // The member count needs headerHelper; until it is set, nothing is loaded.
                Executor.ex(new GroupMemberCountTask(headerHelper, members));
            }
        }
    }

    public void initLayout() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    // ---- refreshing ----

    public void refreshUi() {
        // Groups recheck their membership, while one-to-one chats reload the chat.
        if (isGroup) {
            Executor.ex(new GroupMemberChecker(this));
        } else {
            Executor.ex(new ChatLoadTask(this));
        }
    }

    public void refreshChat() {
        // LoadDataTask runs on the caller's thread, not through Executor.ex; only the key check is
        // handed off.
        new LoadDataTask(this).run();
        if (isEncrypted) {
            Executor.ex(new E2eKeyCheckTask(this));
        }
    }

    public void reloadChat() {
        refreshChat();
    }

    public void refreshChatState() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    public void reloadMessages() {
        // Without a paged list yet, nothing changes.
        if (pagedMessages != null) {
            messageAdapter.setPagedList(pagedMessages);
        }
    }

    public void refreshState() {
        refreshChatState();
    }

    public void refreshView() {
        refreshChatState();
        // Also hides the overlay.
        setVisible(overlayView, false);
    }

    public void refreshTitle() {
        updateTitle();
    }

    public void refreshGroupUi() {
        updateMenu();
    }

    public void updateTitle() {
        if (titleView == null) {
            return;
        }
        if (isGroup) {
            // Falls back to the raw id while the group is not loaded or has no name.
            if (AppUtils.currentGroup != null && !TextUtils.isEmpty(AppUtils.currentGroup.groupName)) {
                titleView.setText(AppUtils.currentGroup.groupName);
            } else {
                titleView.setText(chatId);
            }
        } else if (headerHelper != null) {
            // The name is loaded through ContactNameLoader into the title; without headerHelper
            // the number stays.
            Executor.ex(new ContactNameLoader(headerHelper, titleView));
        } else {
            titleView.setText(chatId);
        }
    }

    public void updateMenu() {
        // Broadcasts and SMS chats show neither call button.
        boolean calls = !isBroadcast && !isSmsMode;
        setVisible(callButton, calls);
        setVisible(videoButton, calls);
    }

    public void updateBottomBar() {
        setVisible(inputBar, !isReadOnly);
    }

    // ---- list position ----

    /**
     * First visible position of the message list and its offset from the bottom.
     */
    public Pair<Integer, Integer> getPagePosition() {
        // The first value is the position, raised to 0 when the list is empty (-1); the second is
        // that row's bottom edge in pixels within the list, or 0 when the row is not laid out.
        if (messageRecycler == null || !(messageRecycler.getLayoutManager() instanceof LinearLayoutManager)) {
            return new Pair<>(0, 0);
        }
        LinearLayoutManager manager = (LinearLayoutManager) messageRecycler.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        View first = manager.findViewByPosition(position);
        return new Pair<>(Math.max(position, 0), first != null ? first.getBottom() : 0);
    }

    /**
     * Shows the newest message, unless the reader has scrolled away to older ones.
     */
    public void scrollToBottom() {
        // While isLoadingMore is set, the reader stays where they are.
        if (isLoadingMore || messageRecycler == null) {
            return;
        }
        messageRecycler.scrollToPosition(0);
        setVisible(scrollDownButton, false);
    }

    /**
     * Notes that the reader scrolled away from the newest message, and offers the way back.
     */
    public void loadOlderMessages() {
        // the shift of a new message's layout comes as a scroll too, but only the reader's moves it
        if (messageRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && getPagePosition().first > 0) {
            // Example: a new message arriving while the list is idle changes nothing, but dragging
            // up to position 12 sets the flag and shows the button.
            isLoadingMore = true;
            setVisible(scrollDownButton, true);
        }
    }

    public void showGoDownArrow() {
        setVisible(findViewById(R.id.goDownArrowView), true);
        goDownArrowHidden = false;
        setVisible(goDownBadge, false);
    }

    /**
     * Shows the selection actions while messages are selected.
     */
    private void onSelectionChanged() {
        // The bar hides at 0 selected, and the rows are redrawn to show their selection marks.
        setVisible(findViewById(R.id.chatSelectionBar), MessageSelection.getSelectedCount() > 0);
        refreshChatState();
    }

    public void clearDraft() {
        // Stores the current draft through DraftManager.
        DraftManager.saveDraft();
    }

    // ---- input panels ----

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Nothing happens when no view has focus, since the window token comes from the focused
        // view.
        if (manager != null && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void closeMenus() {
        if (attachmentPopup != null) {
            attachmentPopup.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void dismissPanels() {
        // closeMenus plus the emoji panel.
        closeMenus();
        if (emojiPanel != null) {
            emojiPanel.close();
        }
    }

    public void closeOpenPanels() {
        dismissPanels();
    }

    public void resetInputState() {
        hideKeyboard();
    }

    public void hideLocationPrompt() {
        closeMenus();
    }

    /**
     * Leaves editing of a sent or scheduled message.
     */
    public void exitEditMode() {
        isEditing = false;
        editMode = false;
        editingMessage = null;
        // Lets the selection change again.
        MessageSelection.selectionLocked = false;
        setVisible(editBar, false);
        setVisible(scheduleBar, false);
        // Brings back the schedule row, hides the edit and schedule bars, and empties the input.
        setVisible(scheduleRow, true);
        if (messageInput != null) {
            messageInput.setText(null);
        }
    }

    public void cancelEdit() {
        exitEditMode();
    }

    /**
     * Quotes the selected message in the next message sent.
     */
    public void quoteSelected() {
        if (MessageSelection.getSelectedCount() == 0) {
            return;
        }
        // Only the first selected message is quoted, and it is read before clearSelection runs.
        ChatMessage message = MessageSelection.selectedMessages.get(0);
        // Its ocid and the flag wait in PendingSearchState for the next send; exitQuoteMode clears
        // them.
        PendingSearchState.pendingText = message.ocid;
        PendingSearchState.pendingFlag = true;
        MessageSelection.clearSelection();
        View quoteView = findViewById(R.id.chatQuoteView);
        TextView quoteText = findViewById(R.id.tvChatQuoteText);
        if (quoteText != null) {
            // The preview shows the text shortened by truncateMessage.
            quoteText.setText(ChatMessageUtils.truncateMessage(message.content));
        }
        setVisible(quoteView, true);
        if (messageInput != null) {
            messageInput.requestFocus();
        }
    }

    private void exitQuoteMode() {
        PendingSearchState.clear();
        setVisible(findViewById(R.id.chatQuoteView), false);
    }

    /**
     * Opens the voice recorder in place of the text input.
     */
    public void startFeature(String feature) {
        // Only "sound" is handled; any other string does nothing.
        if ("sound".equals(feature)) {
            setVisible(findViewById(R.id.textMessageView), false);
            setVisible(findViewById(R.id.audioMessageView), true);
            setVisible(audioHintView, true);
        }
    }

    public void enableFeature(String feature) {
        startFeature(feature);
    }

    public void openCamera() {
        // Menus are closed before the camera screen opens.
        closeMenus();
        startActivity(new Intent(this, FullscreenCameraCaptureActivity.class));
    }

    public void sendPicture() {
        openCamera();
    }

    /**
     * Places a call to the peer: 1 audio, 2 video, 3 group video, 4 group audio.
     */
    public void startCall(int type) {
        // Types 3 and 4 hand chatId to GroupVideoCallTask with 1 and 0; any other type does
        // nothing.
        switch (type) {
            case 1:
                AppIconNotification.startCall(this, chatId);
                break;
            case 2:
                AppIconNotification.startVideoCall(this, chatId);
                break;
            case 3:
                Executor.ex(new GroupVideoCallTask(chatId, 1));
                break;
            case 4:
                Executor.ex(new GroupVideoCallTask(chatId, 0));
                break;
            default:
                break;
        }
    }

    public void goBack() {
        onBackPressed();
    }

    public void showDialog(DialogFragment dialogFragment) {
        // The fragment's simple class name is its tag.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @Override
    public void handleControlRequest(ControlRequestType controlRequestType) {
    }

    /**
     * The tabs of the emoji panel: emoji come from the keyboard, the rest show under the tabs.
     */
    @Override
    public void handleRequest(RequestType requestType) {
        // These two requests work even when the tabs fragment is absent.
        if (requestType == RequestType.HideBottomFragments) {
            emojiPanel.close();
            return;
        }
        if (requestType == RequestType.ShowEmojiKeyboard) {
            emojiPanel.close();
            messageInput.requestFocus();
            // Focuses the input, then asks for the system keyboard for it.
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(messageInput, 0);
            }
            return;
        }
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.emojiPanelContainer);
        // Tab requests need the tabs fragment with a created view; otherwise they are dropped.
        if (!(panel instanceof EmojiStickerFragment) || panel.getView() == null) {
            return;
        }
        Fragment content;
        if (requestType == RequestType.ShowStaticStickers) {
            content = new StickerFragment();
        } else if (requestType == RequestType.ShowStickers) {
            content = new StickerSearchFragment();
        } else if (requestType == RequestType.ShowGif) {
            content = new TenorGifFragment();
        } else {
            return;
        }
        // while the GIF or sticker-search tab shows, the send button searches it (SendClickListener)
        isEditing = content instanceof chat.callbacks.TextCallback;
        textCallback = content;
        // The tab's content replaces stickerPanelContent inside the tabs fragment, through its
        // child manager.
        panel.getChildFragmentManager().beginTransaction()
                .replace(R.id.stickerPanelContent, content).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        // Replaces the whole panel container, tabs included, and shows it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojiPanelContainer, fragment).commitAllowingStateLoss();
        setVisible(findViewById(R.id.emojiPanelContainer), true);
    }

    // ---- end-to-end keys ----

    public void prepareForKeyResolution() {
        // The input bar stays hidden until resetView.
        setVisible(inputBar, false);
    }

    public void resetState() {
        // Only hides the resolving layout; the input bar keeps its state.
        setVisible(resolvingLayout, false);
    }

    public void resetView() {
        setVisible(resolvingLayout, false);
        // The input bar comes back unless the chat is read-only.
        setVisible(inputBar, !isReadOnly);
    }

    // ---- messages to the user ----

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        // Goes through AppLogger instead of a toast.
        AppLogger.showMessage(message);
    }

    public void showError(String message) {
        // showError and showErrorMessage both show a short toast.
        showToast(message);
    }

    public void showErrorMessage(String message) {
        showToast(message);
    }

    // ---- events from other screens ----

    @Override
    public void onChatWindowEvent(ChatWindowEvent event, int index, String text) {
        switch (event) {
            // index is the adapter position for the highlight events and the target position for
            // the scroll events; text is used only by Search.
            case GrantedStoragePermission:
                refreshChatState();
                break;
            case Highlight:
            case UnHighlight:
                // An index outside the list is ignored.
                if (messageAdapter != null && index >= 0 && index < messageAdapter.getItemCount()) {
                    messageAdapter.notifyItemChanged(index);
                }
                break;
            case ScrollToPosition:
                // The scroller drops positions outside the list.
                pagerController.scrollTo(index);
                break;
            case MakeUnreadStart:
                if (index >= 0) {
                    pagerController.scrollTo(index);
                }
                break;
            case Search:
                // An empty text leaves search mode without highlighting anything.
                isSearchMode = !TextUtils.isEmpty(text);
                searchText = text;
                if (isSearchMode) {
                    SearchHighlightState.highlight(text);
                }
                break;
            case BackgroundChanged:
                if (headerHelper != null) {
                    headerHelper.setChatBackground(chatBackgroundView);
                }
                break;
            case MakeCallWithCheckingPermission:
                // index 2 places a video call, and any other value places an audio call.
                startCall(index == 2 ? 2 : 1);
                break;
            case LocationRequestWithCheckingPermission:
                // The next step after the permission check is in
                // LocationRequestPermissionListener.
                LocationPermissionRequester.getInstance(this).requestPermission(this, new LocationRequestPermissionListener(this));
                break;
            case ContactShowingCheckingPermission:
                ContactsPermissionRequester.getInstance(this).requestPermission(this, new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Rows are redrawn once contacts may be read; a refusal changes nothing.
                        refreshChatState();
                    }

                    @Override
                    public void onPermissionRejected() {
                    }
                });
                break;
            case ExitQuoteMode:
                exitQuoteMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialerServiceEvent(DialerServiceEvent event, String id) {
        // Events for other groups, or any event in a one-to-one chat, are ignored; both event
        // kinds reload in the same way.
        if (isGroup && chatId != null && chatId.equals(id)) {
            Executor.ex(new LoadGroupInfoRunnable(this, () -> {
                // After the reload, makeConversationCurrent picks up the new group, then the title
                // and membership refresh.
                makeConversationCurrent();
                updateTitle();
                refreshUi();
            }));
        }
    }
}
