/*
 * Shows a chat's paged messages in a RecyclerView, with one row layout per kind of message.
 * getItemViewType maps each message's mime type to a view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it: call rows go to bindCall, and contact
 * rows get bindContact after the common bind. A row's day header and cornered bubble depend on the
 * older message one position further on, so each bind reads two items. DIFF decides which rows
 * change when setPagedList submits a new list, and selectedPosition marks one row as activated.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.theWindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.kloudtalk.app.R;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.chat.ChatMessage;
import app.chat.ContactDetails;
import app.chat.viewholder.CallViewHolder;
import app.chat.viewholder.ChatAudioViewHolder;
import app.chat.viewholder.ContactViewHolder;
import app.chat.viewholder.DocumentViewHolder;
import app.chat.viewholder.ContactForwardClickListener;
import app.chat.viewholder.EventMapViewHolder;
import app.chat.viewholder.ImageMessageViewHolder;
import app.chat.viewholder.MapViewHolder;
import app.chat.viewholder.MessageViewHolder;
import app.chat.viewholder.PlaceholderViewHolder;
import app.chat.viewholder.PollMessageViewHolder;
import app.chat.viewholder.VideoViewHolder;

/**
 * The paged message list of the chat window, newest message first (the list is laid out from the
 * bottom). Each mime type has its own row and view holder.
 */
public class JetPackChatAdapter extends PagedListAdapter<ChatMessage, RecyclerView.ViewHolder> {

    /**
     * Which messages a chat view model loads.
     */
    public enum MessageType {
        REGULAR,
        FUTURE
    }

    /**
     * View type ids: getItemViewType returns them and onCreateViewHolder switches on them, so a
     * new kind needs a value here and a case in both methods.
     */
    static final int TYPE_PLACEHOLDER = 0;
    static final int TYPE_TEXT = 1;
    static final int TYPE_IMAGE = 2;
    static final int TYPE_VIDEO = 3;
    static final int TYPE_DOCUMENT = 4;
    static final int TYPE_CONTACT = 5;
    static final int TYPE_MAP = 6;
    static final int TYPE_EVENT = 7;
    static final int TYPE_POLL = 8;
    static final int TYPE_CALL = 9;
    static final int TYPE_AUDIO = 10;

    /**
     * Items match only on a non-null, equal callerId, so a message whose callerId is null never
     * matches and is removed and inserted again rather than updated in place. showDate and
     * cornered are not compared, because onBindViewHolder works them out again on each bind.
     */
    public static final DiffUtil.ItemCallback<ChatMessage> DIFF = new DiffUtil.ItemCallback<ChatMessage>() {
        @Override
        public boolean areItemsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
            return oldItem.callerId != null && oldItem.callerId.equals(newItem.callerId);
        }

        @Override
        public boolean areContentsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
            return oldItem.deliveryStatus == newItem.deliveryStatus && oldItem.editCount == newItem.editCount
                    && oldItem.mimeType == newItem.mimeType && oldItem.isImportantMessage == newItem.isImportantMessage
                    && equal(oldItem.content, newItem.content) && equal(oldItem.filePath, newItem.filePath)
                    && sameReactions(oldItem.reactions, newItem.reactions);
        }
    };

    /** Reactions are read again with each list: the same when their senders gave the same codes. */
    static boolean sameReactions(List<Reaction> a, List<Reaction> b) {
        // Both null gives true, and one null gives false. Two lists of different sizes give false,
        // since distinct objects are never ==. Lists of equal size are compared in order, so the
        // same reactions in another order count as changed.
        if (a == null || b == null || a.size() != b.size()) {
            return a == b;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).reactionIndex != b.get(i).reactionIndex || !equal(a.get(i).sender, b.get(i).sender)) {
                return false;
            }
        }
        return true;
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Position of the selected (scrolled-to) message, or -1.
     */
    public int selectedPosition = -1;

    /**
     * True for an adapter that lists a chat's shared files rather than its messages.
     */
    public final boolean fileList;
    /**
     * Kept for callers; nothing in this class reads it.
     */
    public final MessageType messageType;

    public JetPackChatAdapter() {
        this(false, MessageType.REGULAR);
    }

    public JetPackChatAdapter(boolean fileList, MessageType messageType) {
        super(DIFF);
        this.fileList = fileList;
        this.messageType = messageType;
    }

    /**
     * submitList diffs the new list against the current one with DIFF on a background thread and
     * then updates only the changed rows.
     */
    public void setPagedList(PagedList<ChatMessage> list) {
        submitList(list);
    }

    /**
     * Never returns null: before the first list arrives, an empty immutable list is returned.
     */
    public List<ChatMessage> getItems() {
        PagedList<ChatMessage> list = getCurrentList();
        return list != null ? list : Collections.<ChatMessage>emptyList();
    }

    /**
     * Rebinds every row, so the old row loses its activated state and the new one gains it in
     * onBindViewHolder; -1 clears the mark.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is a paged slot that has not loaded yet and gets the placeholder row. A
        // loaded message with no mime type is shown as text. Example: Sticker and GIF both use the
        // image row, and Call and Group_Call share the call row.
        ChatMessage message = getItem(position);
        if (message == null || message.mimeType == null) {
            return message == null ? TYPE_PLACEHOLDER : TYPE_TEXT;
        }
        switch (message.mimeType) {
            case Image:
            case GIF:
            case Sticker:
            case StaticSticker:
            case CallRejectSticker:
                return TYPE_IMAGE;
            case Video:
                return TYPE_VIDEO;
            case Document:
                return TYPE_DOCUMENT;
            case Audio:
                return TYPE_AUDIO;
            case Contact:
                return TYPE_CONTACT;
            case Location:
                return TYPE_MAP;
            case Event:
                return TYPE_EVENT;
            case Poll:
                return TYPE_POLL;
            case Call:
            case Group_Call:
                return TYPE_CALL;
            default:
                return TYPE_TEXT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TYPE_TEXT, and any view type without a case here, gets the plain message row.
        switch (viewType) {
            case TYPE_PLACEHOLDER:
                return new PlaceholderViewHolder(inflater.inflate(R.layout.chat_placeholder_item, parent, false));
            case TYPE_IMAGE:
                return new ImageMessageViewHolder(inflater.inflate(R.layout.chat_image_item, parent, false));
            case TYPE_VIDEO:
                return new VideoViewHolder(inflater.inflate(R.layout.chat_video_item, parent, false));
            case TYPE_DOCUMENT:
                return new DocumentViewHolder(inflater.inflate(R.layout.chat_document_item, parent, false));
            case TYPE_CONTACT:
                return new ContactViewHolder(inflater.inflate(R.layout.chat_contact_item, parent, false));
            case TYPE_MAP:
                return new MapViewHolder(inflater.inflate(R.layout.chat_map_item, parent, false));
            case TYPE_EVENT:
                return new EventMapViewHolder(inflater.inflate(R.layout.chat_event_item, parent, false));
            case TYPE_POLL:
                return new PollMessageViewHolder(inflater.inflate(R.layout.chat_poll_item, parent, false));
            case TYPE_CALL:
                return new CallViewHolder(inflater.inflate(R.layout.chat_call_item, parent, false));
            case TYPE_AUDIO:
                return new ChatAudioViewHolder(inflater.inflate(R.layout.chat_audio_item, parent, false));
            default:
                return new MessageViewHolder(inflater.inflate(R.layout.chat_message_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = getItem(position);
        // Call rows return before the common bind, so they never get showDate or cornered set and
        // never take the selected state.
        if (message != null && holder instanceof CallViewHolder) {
            bindCall((CallViewHolder) holder, message, position);
            return;
        }
        if (message == null || !(holder instanceof MessageViewHolder)) {
            return;
        }
        // The list runs newest first, so the message shown above this one is the next item.
        ChatMessage above = position + 1 < getItemCount() ? getItem(position + 1) : null;
        // Example: the older message above was sent at 23:50 and this one at 00:10 the next day.
        // Their days differ, so this row shows a date header. The oldest loaded message always
        // shows one.
        message.showDate = above == null || !sameDay(above.date, message.date);
        // A bubble is cornered where a run starts: the oldest row, a change of messageType, a
        // different number, or a new day.
        message.cornered = above == null || above.messageType != message.messageType
                || !equal(above.number, message.number) || message.showDate;
        ((MessageViewHolder) holder).bind(message);
        if (holder instanceof ContactViewHolder) {
            bindContact((ContactViewHolder) holder, message);
        }
        // Set on every bind, true or false, so a recycled row does not keep an old selection.
        holder.itemView.setActivated(position == selectedPosition);
    }

    /**
     * A shared contact: quick forward, and once its card file is here the card's name, numbers,
     * photo and click action.
     */
    void bindContact(ContactViewHolder holder, ChatMessage message) {
        // The forward button is wired before the file check, so it works even when the card file
        // is missing.
        holder.forwardButton.setOnClickListener(new ContactForwardClickListener(holder, message));
        File file = message.filePath == null ? null : new File(message.filePath);
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            // All the cards go to the image loader, but the name, numbers and click action come
            // from the first card only. An empty file leaves only the forward button set.
            List<VCard> cards = Ezvcard.parse(file).all();
            if (cards.isEmpty()) {
                return;
            }
            ContactDetails details = new ContactDetails();
            holder.bindContactName(cards.get(0), details);
            holder.bindContactNumber(cards.get(0), details);
            holder.loadContactImage(cards, details);
            holder.setupContactClick(file, cards.get(0), message.callerId, message);
        } catch (IOException e) {
            ContactViewHolder.LOG.logInfo("contact card not read: " + e);
        }
    }

    /**
     * A call entry: its day header, what the call was and when.
     */
    void bindCall(CallViewHolder holder, ChatMessage message, int position) {
        ChatMessage above = position + 1 < getItemCount() ? getItem(position + 1) : null;
        // Uses the same day rule as onBindViewHolder. The header text is set even when the header
        // is hidden.
        boolean showDate = above == null || !sameDay(above.date, message.date);
        holder.dayText.setVisibility(showDate ? View.VISIBLE : View.GONE);
        holder.dayText.setText(app.chat.DateUtils.headerDateFormat.format(message.date));
        holder.timeText.setText(app.chat.DateUtils.formatTimestamp(message.date));
        String content = message.content == null ? "" : message.content;
        int text;
        // A group call always reads as started. Any other call is a missed call: audio when its
        // content, stripped of "MISSED_CALL:{{{" and "}}}", contains "audio", and video otherwise.
        // Example: "MISSED_CALL:{{{audio}}}" becomes "audio" and shows a missed audio call; null
        // content becomes "" and shows a missed video call.
        if (message.mimeType == MimeType.Group_Call) {
            text = R.string.group_call_started;
        } else if (content.replace("MISSED_CALL:{{{", "").replace("}}}", "").contains("audio")) {
            text = R.string.missedAudioCall;
        } else {
            text = R.string.missedVideoCall;
        }
        holder.descriptionText.setText(text);
        holder.fetchOlderHint.setVisibility(message.hasOlderMessages ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares year and day of year in the device's default time zone. Two times a minute apart
     * across midnight differ, and 31 December and 1 January differ in both fields.
     */
    static boolean sameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
