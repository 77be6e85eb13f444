/*
 * Fills the views of one chat row in a RecyclerView from a ChatMessage: the constructor looks up
 * the child views once, and bind sets them again each time the holder is reused. bind goes through
 * the message in sections: day header, sender name, body text, delivery status, time, avatar,
 * overlay, markers, burn timer, quote, listeners, bubble, link preview, reactions and the
 * older-messages hint. Most sections set visibility in every branch, because a recycled holder
 * keeps what the last message left. The result also depends on static state read at bind time:
 * MessageSelection, SearchHighlightState, ChatSessionState, AppUtils, PlaylistState and AppConfig.
 */
package app.chat.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.dialer.ui.Highlighter;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.TagLogger;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.ThemeConfig;
import app.chat.media.AppUtils;
import app.chat.media.ChatMessageParser;
import app.chat.media.ChatSessionState;
import app.chat.members.Mention;
import app.chat.members.MentionSpan;
import app.chat.members.TextRange;
import app.chat.mime.MimeTypeUtil;
import app.chat.reaction.ReactionType;
import app.chat.reaction.ReactionCount;
import app.chat.reaction.ReactionList;
import app.chat.reaction.ReactionViewAdapter;
import app.player.AddUniqueRunnable;
import app.player.PlaylistState;
import chat.messageops.MessageSelection;
import chat.messageops.SearchHighlightState;
import chat.messageops.SearchBarController;
import h.c0.e.contacts.ContactUtils;
import app.chat.message.color.ChatColorPicker;
import app.chat.ChatMessage;
import app.chat.DateUtils;
import app.dialer.core.chat.conversation.progress.ProgressRegistry;
import app.dialer.core.chat.conversation.progress.ProgressTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageViewHolder extends RecyclerView.ViewHolder
{

    /**
     * A single static logger that every holder shares.
     */
    public static TagLogger log = new TagLogger("ChatWindow");
    public TextView dayView;
    public TextView nameView;
    public TextView messageView;
    public TextView timeView;
    public RoundedImageView contactImageView;
    public ImageView statusView;
    public View overlayView;
    public View unreadMessageView;
    public View rowView;
    public View contentView;
    public View editedIndicatorView;
    public View burnIndicatorView;
    public View fireAnimationHolder;
    public View fireSourceView;
    public View fireSourceControllerView;
    public TextView burnRemainingTimeView;
    public View messageBubbleView;
    public TextView quoteeNameView;
    public TextView quotedTextView;
    public ImageView quoteFilePreviewView;
    public View closeQuoteView;
    public View quotePreviewVideoIndicator;
    public View messageQuoteView;
    public View linkPreviewView;
    public ImageView importanceIndicatorView;
    public View addReactionView;
    public RecyclerView reactionListView;
    public TextView swipeDownToFetchView;

    /**
     * Each findViewById lookup runs once per holder, not once per bind. Later code null-checks
     * linkPreviewView and importanceIndicatorView, so a layout may leave those views out.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        dayView = itemView.findViewById(R.id.tvDay);
        nameView = itemView.findViewById(R.id.tvName);
        messageView = itemView.findViewById(R.id.tvMessage);
        timeView = itemView.findViewById(R.id.tvTime);
        statusView = itemView.findViewById(R.id.ivStatus);
        contactImageView = itemView.findViewById(R.id.ivContactImage);
        overlayView = itemView.findViewById(R.id.overlay);
        unreadMessageView = itemView.findViewById(R.id.tvUnreadMessage);
        rowView = itemView.findViewById(R.id.row);
        contentView = itemView.findViewById(R.id.content);
        editedIndicatorView = itemView.findViewById(R.id.ivEditedIndicator);
        burnIndicatorView = itemView.findViewById(R.id.ivBurnIndicator);
        fireAnimationHolder = itemView.findViewById(R.id.fireAnimationHolder);
        fireSourceView = itemView.findViewById(R.id.fireSource);
        fireSourceControllerView = itemView.findViewById(R.id.fireSourceController);
        burnRemainingTimeView = itemView.findViewById(R.id.tvBurnRemainingTime);
        // The typeface is set once here. bind never changes it, so it holds for every message this
        // holder shows.
        burnRemainingTimeView.setTypeface(Typeface.SANS_SERIF);
        messageBubbleView = itemView.findViewById(R.id.messageBubble);
        quoteeNameView = itemView.findViewById(R.id.tvNameOfQuotee);
        quotedTextView = itemView.findViewById(R.id.tvQuotedTextMessage);
        // Under the STV menu type the body text is black for the life of the holder. Nothing in
        // bind resets this color.
        if (ThemeConfig.menuType == GuiType.STV) {
            messageView.setTextColor(Color.BLACK);
        }
        quoteFilePreviewView = itemView.findViewById(R.id.ivQuoteFilePreview);
        closeQuoteView = itemView.findViewById(R.id.ivCloseQuote);
        quotePreviewVideoIndicator = itemView.findViewById(R.id.ivQuotePreviewVideoIndicator);
        messageQuoteView = itemView.findViewById(R.id.messageQuoteView);
        linkPreviewView = itemView.findViewById(R.id.link_preview);
        importanceIndicatorView = itemView.findViewById(R.id.ivImportanceIndicator);
        addReactionView = itemView.findViewById(R.id.add_reaction);
        reactionListView = itemView.findViewById(R.id.reactionList);
        swipeDownToFetchView = itemView.findViewById(R.id.swipeDownToFetchOlderMessages);
    }

    public void bind(ChatMessage message) {
        log.logInfo("text message bindView");
        // On a null message the views keep whatever the previous bind left.
        if (message == null) {
            return;
        }
        // Date
        if (MessageSelection.selectionActive) {
            // The day header is hidden in selection mode and for scheduled messages. Otherwise it
            // is shown only when message.showDate asks for it.
            dayView.setVisibility(View.GONE);
        } else if (message.scheduledTime > 0) {
            dayView.setVisibility(View.GONE);
        } else if (message.showDate) {
            dayView.setVisibility(View.VISIBLE);
            SimpleDateFormat dayFormat = DateUtils.dayFormat;
            String day = dayFormat.format(message.timestamp);
            String today = dayFormat.format(System.currentTimeMillis());
            // Yesterday is found by formatting now minus 86,400,000 ms (24 hours) with the same
            // dayFormat. The timestamp and the two reference days are compared as formatted
            // strings. A match shows the today or yesterday string; any other day gets
            // headerDateFormat.
            String yesterday = dayFormat.format(System.currentTimeMillis() - 86400000L);
            dayView.setText(day.equals(today) ? ChatMessageUtils.getResourceString(R.string.today)
                    : day.equals(yesterday) ? ChatMessageUtils.getResourceString(R.string.yesterday)
                    : DateUtils.headerDateFormat.format(message.timestamp));
        } else {
            dayView.setVisibility(View.GONE);
        }

        // Name
        if (message.direction == 1 || message.direction == 4) {
            // Only directions 1 and 4 can show a name, and only on a cornered message that has a
            // senderJid. displayName wins when it is non-empty; otherwise senderName is used. The
            // text color comes from ChatColorPicker, keyed on that name string.
            if (message.cornered && (message.senderJid != null)) {
                String senderName;
                if (!TextUtils.isEmpty(message.displayName)) {
                    senderName = message.displayName;
                } else {
                    senderName = message.senderName;
                }
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(senderName);
                nameView.setTextColor(ChatColorPicker.getInstance().getColor(senderName));
            } else {
                nameView.setVisibility(View.GONE);
            }
        } else {
            nameView.setVisibility(View.GONE);
        }

        // Message
        if (message.mimeType == MimeType.Deleted) {
            // findViewById returns null when the layout has no link_preview view, so the view is
            // checked before it is hidden.
            if (linkPreviewView != null) {
                linkPreviewView.setVisibility(View.GONE);
            }
            messageView.setVisibility(View.VISIBLE);
            int resId;
            if (message.direction == 1 || message.direction == 4) {
                messageView.setText(ChatMessageUtils.getResourceString(R.string.thisMessageWasDeleted));
                resId = R.drawable.ic_received_message_deleted_indicator;
            } else {
                messageView.setText(ChatMessageUtils.getResourceString(R.string.youDeletedThisMessage));
                resId = R.drawable.ic_send_message_deleted_indicator;
            }
            // A deleted message shows an indicator drawable on the left and is drawn at half
            // opacity. Directions 1 and 4 get the received drawable and text; every other
            // direction gets the sent pair.
            messageView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            messageView.setAlpha(0.5f);
        } else {
            // The else branch clears the drawable and restores full opacity, because this holder
            // may have shown a deleted message before.
            messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            messageView.setAlpha(1f);
            String text = null;

            // text stays null for empty content and for Contact messages, so the body view is
            // hidden for them below.
            if (!TextUtils.isEmpty(message.content) && message.mimeType != MimeType.Contact) {
                if (message.content.startsWith("_SMS_INFO_{{")) {
                    String groupName = message.content;
                    // Example: content "_SMS_INFO_{{12345}:::{Team}}". Taking the substring from
                    // "}:::{" onward gives "}:::{Team}}", and stripping the markers leaves
                    // groupName "Team". The part before "}:::{" is "_SMS_INFO_{{12345", which
                    // becomes number "12345".
                    groupName = groupName.substring(groupName.indexOf("}:::{")).replace("}:::{", "").replace("}}", "");
                    String number = message.content;
                    number = number.substring(0, number.indexOf("}:::{")).replace("_SMS_INFO_{{", "").replace("}:::{", "");
                    if (!ChatSessionState.useAltId || TextUtils.isEmpty(AppUtils.userName)) {
                        text = groupName + "\n" + ChatMessageUtils.getResourceString(R.string.sms_to_number) + ": " + number;
                    } else {
                        text = groupName + "\n" + ChatMessageUtils.getResourceString(R.string.sms_to_group) + ": " + "start group info loader first";
                    }
                } else if (message.mimeType == MimeType.Text
                        || message.mimeType == MimeType.System
                        || message.mimeType == MimeType.Link) {
                    text = message.content;
                } else if (message.mimeType == MimeType.Image
                        || message.mimeType == MimeType.Video
                        || message.mimeType == MimeType.Document) {
                    // For image, video and document messages the body shows only the caption,
                    // taken from the content by ChatMessageParser.
                    text = ChatMessageParser.extractFileCaption(message.content);
                } else if (message.mimeType == MimeType.Location) {
                    // Example: "location:{{1.5,2.5,Park,North}}" splits into
                    // ["1.5","2.5","Park","North"]. The loop starts at index 2 and joins the rest
                    // with commas, giving "Park,North". With only two parts the text is empty and
                    // the body view is hidden.
                    String[] split = message.content.replace("location:{{", "").replace("}}", "").split(",");
                    // Everything after the coordinates is the location description
                    StringBuilder locationBuilder = new StringBuilder();
                    try {
                        if (split.length >= 2) {
                            for (int i = 2; i < split.length; i++) {
                                String col = split[i];
                                locationBuilder.append(col);
                                if (i < split.length - 1) {
                                    locationBuilder.append(",");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    text = locationBuilder.toString();
                }
            }

            // Any message type not handled above also ends here with null text, so its body view
            // is hidden.
            if (TextUtils.isEmpty(text)) {
                messageView.setVisibility(View.GONE);
            } else {
                // Text
                messageView.setVisibility(View.VISIBLE);
                // Mention tokens of the form @(digits) are rewritten to @name, and each rewritten
                // range is then styled. Text without such a token can instead get search
                // highlighting.
                if (text.contains("@(")) {
                    String afterdata = text;

                    TextView tv = this.messageView;

                    // Replace each @(id) mention with @name and remember its range
                    String patternString1 = "@\\([0-9]+\\)";
                    // The pattern matches only digit ids inside "@(" and ")". Something like
                    // "@(abc)" is left as plain text.
                    Pattern pattern = Pattern.compile(patternString1);
                    Matcher matcher = pattern.matcher(text);
                    ArrayList<Mention> mentions = new ArrayList<Mention>();
                    int matchCount = 0;
                    while (matcher.find()) {
                        int currentStart = matcher.start();
                        int currentEnd = matcher.end();
                        String currentText = text.substring(currentStart, currentEnd);
                        // The placeholder is the id without the leading "@(" and the closing ")".
                        // ContactUtils turns it into the display name.
                        String placeholder = text.substring(currentStart + 2, currentEnd - 1);
                        String insertText = "@" + ContactUtils.getContactName(placeholder);
                        Mention mention = new Mention();
                        mention.name = placeholder;
                        System.out.println(placeholder);
                        // The matcher scans the unchanged text, while afterdata keeps shrinking or
                        // growing. matchCount holds the length change so far. Example with "hi
                        // @(42) and @(7)": the first match spans 3 to 8. Replacing it with "@abc"
                        // (length 4) gives "hi @abc and @(7)" with range 3 to 7, and matchCount
                        // becomes 4 − 5 = −1. The second match spans 13 to 17, so it is cut at 12
                        // to 16 in afterdata.
                        afterdata = afterdata.substring(0, currentStart + matchCount) + insertText + afterdata.substring(currentEnd + matchCount);
                        System.out.println(afterdata);
                        TextRange range = new TextRange();
                        range.start = currentStart + matchCount;
                        range.end = currentStart + insertText.length() + matchCount;

                        // matchCount grows by the difference between the inserted and the removed
                        // length. Each later match is shifted by that amount.
                        matchCount = matchCount + insertText.length() - currentText.length();
                        mention.range = range;
                        mentions.add(mention);
                    }

                    // Both spans go on the final text, so their ranges must refer to afterdata and
                    // not to the original string. Flag 0 means default span behaviour.
                    SpannableString sb = new SpannableString(afterdata);

                    for (Mention mention : mentions) {
                        MentionSpan mentionSpan = new MentionSpan(mention);
                        sb.setSpan(mentionSpan, mention.range.start, mention.range.end, 0);
                        // Each mention range gets a MentionSpan and a ForegroundColorSpan in the
                        // accent color. The color is looked up again for each mention through the
                        // application context.
                        int color = androidx.core.content.ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.accent);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        sb.setSpan(foregroundColorSpan, mention.range.start, mention.range.end, 0);
                    }

                    tv.setText(sb);
                } else {
                    // Search highlighting covers only text with no mention tokens. Highlighter
                    // marks the current query while the search bar's view holder is focused.
                    if (SearchBarController.getInstance().viewHolder.focused) {
                        messageView.setText(Highlighter.highlight(text, SearchBarController.getInstance().query));
                    } else {
                        messageView.setText(text);
                    }
                }
                // LinkMovementMethod lets ClickableSpans in the text react to taps. It is set
                // whenever the body is visible.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (message.isLargeText) {
                // Large text is a fixed 6 millimetres. Otherwise the chatTextSize dimension is
                // used: getDimension already returns pixels, so it is applied in COMPLEX_UNIT_PX
                // to avoid scaling twice.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 6);
            } else {
                float rawSize = messageView.getContext().getApplicationContext().getResources().getDimension(R.dimen.chatTextSize);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rawSize);
            }
        }

        // Status
        if (message.direction == 1) {
            // Direction 1 never shows a delivery icon. Every other direction does, including 4.
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
            // Each known deliveryStatus value maps to one icon. Any other value hides the status
            // view.
            if (message.deliveryStatus == 200) {
                statusView.setImageResource(R.drawable.ic_chat_delevered);
            } else if (message.deliveryStatus == 3210) {
                statusView.setImageResource(R.drawable.ic_chat_seen);
            } else if (message.deliveryStatus == 100) {
                statusView.setImageResource(R.drawable.ic_chat_send);
            } else if (message.deliveryStatus == -1) {
                statusView.setImageResource(R.drawable.ic_chat_clock);
            } else if (message.deliveryStatus == 404) {
                statusView.setImageResource(R.drawable.ic_chat_failed);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }

        // Time
        if (message.scheduledTime > 0) {
            // Scheduled messages show the scheduled time with timeFormat. Others use
            // formatTimestamp on the message timestamp.
            timeView.setText(DateUtils.timeFormat.format(message.scheduledTime));
        } else {
            timeView.setText(DateUtils.formatTimestamp(message.timestamp));
        }

        //Contact Image
        if (ChatSessionState.useAltId) {
            if (message.direction == 1 || message.direction == 4) {
                if (message.cornered) {
                    // The avatar appears only under ChatSessionState.useAltId, for directions 1
                    // and 4 on cornered messages. The image id comes from senderName, while the
                    // placeholder text uses the same name rule as the sender name.
                    contactImageView.setVisibility(View.VISIBLE);
                    String id = AppUtils.resolveDisplayName(message.senderName);
                    // The placeholder name is the display name, or senderName when that is empty,
                    // as in the Name section.
                    String name = !TextUtils.isEmpty(message.displayName) ? message.displayName : message.senderName;
                    ImageUtil.loadImageWithPlaceholderNoActivity(id, contactImageView, name);
                } else {
                    // INVISIBLE keeps the avatar's space, so non-cornered rows in the same run
                    // stay aligned with the cornered one. Other directions use GONE and free the
                    // space.
                    contactImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                contactImageView.setVisibility(View.GONE);
            }
        } else {
            contactImageView.setVisibility(View.GONE);
        }


        // Background
        String messageId = message.messageId;
        if (SearchHighlightState.highlightedText != null && SearchHighlightState.highlightedText.equals(messageId)) {
            // A search-highlighted message id always shows the overlay. Otherwise the overlay
            // marks messages in the current selection.
            overlayView.setVisibility(View.VISIBLE);
        } else if (MessageSelection.hasSelection) {
            if (MessageSelection.selectedMessages.contains(message)) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.INVISIBLE);
            }
        } else {
            overlayView.setVisibility(View.INVISIBLE);
        }

        //Un-read messages separator
        String tag = message.messageId;
        if (AppUtils.lastSyncTag != null && AppUtils.lastSyncTag.equals(tag)) {
            // The unread separator appears only on the row whose messageId equals
            // AppUtils.lastSyncTag.
            unreadMessageView.setVisibility(View.VISIBLE);
        } else {
            unreadMessageView.setVisibility(View.GONE);
        }
        //Edit Indicator
        if (message.editVersion > 0) {
            editedIndicatorView.setVisibility(View.VISIBLE);
        } else {
            editedIndicatorView.setVisibility(View.GONE);
        }


        // Burn time Indicator
        if (message.burnTimeout > 0) {
            burnIndicatorView.setVisibility(View.VISIBLE);
        } else {
            burnIndicatorView.setVisibility(View.GONE);
        }

        // The fire animation and the remaining-time view are reset before any burn check.
        // Otherwise a recycled holder could keep them from an earlier message.
        fireAnimationHolder.setVisibility(View.GONE);
        fireAnimationHolder.clearAnimation();
        burnRemainingTimeView.setVisibility(View.GONE);
        if (message.burnTimeout > 0) {
            burnRemainingTimeView.setVisibility(View.VISIBLE);
            // The registry maps each holder to its media id, and each media id back to a holder.
            // The reverse entry for the media id this holder used to show is removed first, so
            // progress for the old message no longer reaches this holder.
            final String oldMediaId = ProgressRegistry.mediaIdsByHolder.get(this);
            if (oldMediaId != null) {
                ProgressRegistry.holdersByMediaId.remove(oldMediaId);
            }
            ProgressRegistry.holdersByMediaId.put(message.mediaId, this);
            ProgressRegistry.mediaIdsByHolder.put(this, message.mediaId);
            // A new ProgressTask gets this message and holder and is handed to Gui.get().run each
            // time a burn message is bound.
            final ProgressTask task = new ProgressTask(message, this);
            Gui.get().run(task);
        }

        // Quotes
        if (TextUtils.isEmpty(message.quoteText)) {
            messageQuoteView.setVisibility(View.GONE);
        } else {
            messageQuoteView.setVisibility(View.VISIBLE);
            // These defaults apply to a quote that is not a file: the file preview and the video
            // indicator stay hidden.
            String previewText = null;
            String quoteeImageUrl = null;
            boolean hasImage = false;
            int isVideo = View.GONE;
            int isAudio = View.GONE;
            // For a quoted file, the preview text is its caption. For Location it is the literal
            // "Location". If the result is empty, the mime type's display name is used.
            if (ChatMessageUtils.isFileMessageText(message.quotedContent)) {
                previewText = ChatMessageUtils.extractCaption(message.quotedContent);
                if (message.quotedMimeType == MimeType.Location) {
                    previewText = "Location";
                }
                quoteeImageUrl = message.quotedImageUrl;
                hasImage = true;


                if (TextUtils.isEmpty(previewText)) {
                    previewText = MimeTypeUtil.toDisplayName(message.quotedMimeType);
                }
                if (message.quotedMimeType == MimeType.Video) {
                    isVideo = View.VISIBLE;
                }
                // isAudio actually controls the preview image's visibility: hidden for quoted
                // audio and documents, shown for every other file type.
                if (message.quotedMimeType == MimeType.Audio || message.quotedMimeType == MimeType.Document) {
                    isAudio = View.GONE;
                } else {
                    isAudio = View.VISIBLE;
                }

            } else if (message.quotedMimeType == MimeType.Location || message.quotedMimeType == MimeType.LocationRequest || message.quotedMimeType == MimeType.StaticSticker || message.quotedMimeType == MimeType.GIF) {
                // These quoted types without a file show only the mime type's display name. Any
                // other quote shows quotedContent after truncateMessage.
                previewText = MimeTypeUtil.toDisplayName(message.quotedMimeType);
            } else {
                previewText = ChatMessageUtils.truncateMessage(message.quotedContent);
            }
            String quoteName = ContactUtils.getContactName(message.quoteeId);

            quotedTextView.setText(previewText);
            quoteeNameView.setText(quoteName);

            quoteFilePreviewView.setVisibility(isAudio);
            quotePreviewVideoIndicator.setVisibility(isVideo);

            // Glide first loads a thumbnail at 0.2 of the full size, then the center-cropped
            // image, into the quote preview.
            if (hasImage) {
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(itemView.getContext()).load(quoteeImageUrl).centerCrop()).thumbnail(0.2f).into(quoteFilePreviewView);
            }

            // The close button is for quotes being composed, so it is always hidden on a shown
            // message.
            closeQuoteView.setVisibility(View.GONE);
        }


        // Every listener is created again on each bind, so it always refers to the message
        // currently shown.
        messageView.setOnLongClickListener(new MessageTextLongClickListener(message));
        rowView.setOnLongClickListener(new MessageLongClickListener(message));
        messageQuoteView.setOnLongClickListener(new QuoteLongClickListener(message));
        messageQuoteView.setOnClickListener(new MessageInfoClickListener(message));
        quoteFilePreviewView.setOnLongClickListener(new MessageLongClickHandler(message));
        messageView.setOnClickListener(new PreviewClickListener(message));
        rowView.setOnClickListener(new SelectMessageClickListener(message));
        contactImageView.setOnClickListener(new OpenMessageClickListener(message));
        if (MessageSelection.selectionActive) {
            rowView.setOnClickListener(new SelectMessageClickListener(message));
        }

        MimeType mimeType = message.mimeType;
        // GIFs and stickers have no bubble background. They also skip the width change below, so
        // the bubble keeps its previous layout width.
        if (mimeType == MimeType.GIF
                || mimeType == MimeType.Sticker
                || mimeType == MimeType.CallRejectSticker
                || mimeType == MimeType.StaticSticker) {

            messageBubbleView.setBackgroundResource(0);
        } else {

            if (MessageSelection.selectionActive) {
                // Directions 0, 5 and 3 use the outgoing bubble and 1 and 4 the incoming one. In
                // selection mode the corner variant is never used. Any other direction keeps the
                // previous background.
                if (message.direction == 0 || message.direction == 5 || message.direction == 3) {
                    messageBubbleView.setBackgroundResource(R.drawable.ic_outgoing_message_bubble);
                } else if (message.direction == 1 || message.direction == 4) {
                    messageBubbleView.setBackgroundResource(R.drawable.ic_incoming_message_bubble);
                }
            } else {
                if (message.direction == 0 || message.direction == 5 || message.direction == 3) {
                    if (message.cornered) {
                        messageBubbleView.setBackgroundResource(R.drawable.ic_outgoing_message_bubble_cornerd);
                    } else {
                        messageBubbleView.setBackgroundResource(R.drawable.ic_outgoing_message_bubble);
                    }
                } else if (message.direction == 1 || message.direction == 4) {
                    if (message.cornered) {
                        messageBubbleView.setBackgroundResource(R.drawable.ic_incoming_message_bubble_cornerd);
                    } else {
                        messageBubbleView.setBackgroundResource(R.drawable.ic_incoming_message_bubble);
                    }
                }
            }

            // A quoted message makes the bubble fill its parent's width. Without a quote the
            // bubble wraps its content.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageBubbleView.getLayoutParams();
            if (TextUtils.isEmpty(message.quoteText)) {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            messageBubbleView.setLayoutParams(layoutParams);

        }

        String mediaId = message.mediaId;
        // A media id pending in the playlist is posted to AddUniqueRunnable, and the bubble and
        // status icon fade out over 1000 and 500 ms. Otherwise both are reset to full opacity,
        // because a recycled holder may still be faded.
        if (PlaylistState.pendingItems.contains(mediaId)) {
            String url = message.mediaId;
            messageBubbleView.post(new AddUniqueRunnable(url));
            messageBubbleView.animate().alpha(0f).setDuration(1000).start();
            statusView.animate().alpha(0f).setDuration(500).start();

        } else {
            messageBubbleView.setAlpha(1f);
            statusView.setAlpha(1f);
        }

        // Only Link messages with preview JSON show a preview. getString throws when any of the
        // four keys is missing, and the catch then hides the whole preview.
        if (message.mimeType == MimeType.Link && message.linkPreviewJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(message.linkPreviewJson);
                String title = jsonObject.getString("title");
                String subtitle = jsonObject.getString("description");
                String url = jsonObject.getString("url");
                String linkImageUrl = jsonObject.getString("image");
                linkPreviewView.setVisibility(View.VISIBLE);
                TextView titleTextView = itemView.findViewById(R.id.link_preview_title);
                TextView subtitleTextView = itemView.findViewById(R.id.link_preview_description);
                TextView urlTextView = itemView.findViewById(R.id.link_preview_url);
                ImageView linkImageView = itemView.findViewById(R.id.link_preview_image);

                // org.json's getString returns the text "null" for a JSON null, so a null image
                // hides the image view.
                if (linkImageUrl.equals("null")) {
                    linkImageView.setVisibility(View.GONE);
                } else {
                    linkImageView.setVisibility(View.VISIBLE);
                    com.bumptech.glide.RequestBuilder request = ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(AppContextHolder.getInstance().context).asBitmap().load(linkImageUrl)
                            .placeholder(R.drawable.loader_animation)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).listener(new ImageLoadListener(this, linkImageView));
                    // The image is loaded as a bitmap with a loader placeholder and DATA disk
                    // caching. ImageLoadListener and MessageImageTarget handle the result for this
                    // holder and image view.
                    request.into(new MessageImageTarget(this, linkImageView, linkImageView));
                }

                titleTextView.setText(title);
                subtitleTextView.setText(subtitle);
                urlTextView.setText(url);
                // A tap on the preview passes the url from the JSON to UrlClickListener.
                linkPreviewView.setOnClickListener(new UrlClickListener(this, url));

            } catch (JSONException e) {
                e.printStackTrace();
                if (linkPreviewView != null) {
                    linkPreviewView.setVisibility(View.GONE);
                }
            }

        } else if (linkPreviewView != null) {
            linkPreviewView.setVisibility(View.GONE);
        }
        // The importance icon is updated only when the layout contains it.
        if (importanceIndicatorView != null) {
            if (message.isImportant) {
                importanceIndicatorView.setVisibility(View.VISIBLE);
            } else {
                importanceIndicatorView.setVisibility(View.GONE);
            }
        }
        if (AppConfig.reactionsEnabled) {
            addReactionView.setVisibility(View.VISIBLE);
            addReactionView.setOnTouchListener(new TouchPopupListener(message));

            // Count how often each available reaction was given to this message
            List<ReactionType> allreactions = ReactionList.instance.reactions;
            ArrayList<ReactionCount> list = new ArrayList<>();
            for (ReactionType reaction2 : allreactions) {
                list.add(new ReactionCount(reaction2.iconRes, reaction2.code));
            }
            List<Reaction> reactions1 = message.reactions;
            if (reactions1 != null) {
                for (Reaction reaction : reactions1) {
                    if (reaction != null) {
                        for (ReactionCount reactionCount : list) {
                            if (reactionCount.code == reaction.reactionIndex) {
                                reactionCount.count++;
                            }
                        }
                    }
                }
            }
            // The counts are sorted with CountDescComparator, and a new adapter is set on every
            // bind.
            Collections.sort(list, CountDescComparator.INSTANCE);
            ReactionViewAdapter adapter = new ReactionViewAdapter(list);
            reactionListView.setAdapter(adapter);

        } else {
            addReactionView.setVisibility(View.GONE);
        }
        // The hint to swipe for older messages appears only when the message has older messages
        // and ChatSessionState.keepOpen is false.
        if (message.hasOlderMessages && !ChatSessionState.keepOpen) {
            swipeDownToFetchView.setVisibility(View.VISIBLE);
        } else {
            swipeDownToFetchView.setVisibility(View.GONE);
        }
    }
}
