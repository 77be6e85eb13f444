/*
 * Binds a shared-contact message from parsed vCards. The name, numbers and emails go into the
 * row's text views and are copied into the ContactDetails passed in. The first photo found is
 * shown with Glide and decoded into the details. The row's tap action depends on whether any
 * number or email is already in the contact cache: a match opens that contact's action, otherwise
 * a vCard opener is used.
 */
package app.chat.viewholder;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

import ezvcard.VCard;

import app.chat.ChatMessage;
import app.chat.ContactDetails;
import app.chat.media.ChatMessageParser;
import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.ContactCache;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import app.dialer.ui.TagLogger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ContactViewHolder extends MessageProgressHolder {
    public static final TagLogger LOG = new TagLogger("ChatWindow");
    public View contactHolder;
    public RoundedImageView contactImage;
    public TextView contactName;
    public TextView contactNumber;
    public ImageView forwardButton;
    public HashMap<String, List<VCard>> vCardsByKey = new HashMap<>();

    public ContactViewHolder(View itemView) {
        super(itemView);
        this.contactHolder = itemView.findViewById(R.id.contactHolder);
        this.contactImage = itemView.findViewById(R.id.ivContactMessageContactImage);
        this.contactName = itemView.findViewById(R.id.tvContactName);
        this.contactNumber = itemView.findViewById(R.id.tvContactNumber);
        this.forwardButton = itemView.findViewById(R.id.messageQuickForward);
    }

    /**
     * Reads the card's formatted name. Any exception while reading it, such as from a card without
     * one, is logged and treated as no name.
     */
    public final void bindContactName(VCard vCard, ContactDetails contactDetails) {
        String name;
        try {
            name = vCard.getFormattedName().getValue();
        } catch (Exception exception) {
            exception.printStackTrace();
            ChatMessageParser.logger.logInfo(exception.getLocalizedMessage());
            ChatMessageParser.logger.logInfo("parsing contact name failed");
            name = null;

        }

        // An empty or null name hides the label and leaves contactDetails.name untouched, so it
        // keeps any earlier value.
        if (TextUtils.isEmpty(name)) {
            contactName.setVisibility(View.GONE);
        } else {
            contactName.setVisibility(View.VISIBLE);
            contactName.setText(name);
            contactDetails.name = name;
        }
    }

    public final void bindContactNumber(VCard vCard, ContactDetails contactDetails) {
        String numbers = ChatMessageUtils.phoneNumbersToString(vCard);
        String emails = ChatMessageUtils.emailsToString(vCard);
        // Numbers come first and emails go on the next line when both exist; either one is shown
        // alone, and the label hides when both are empty.
        if (!TextUtils.isEmpty(numbers)) {
            contactNumber.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(emails)) {
                contactNumber.setText(numbers);
            }else {
                contactNumber.setText(numbers+"\n"+emails);
            }

        } else if(!TextUtils.isEmpty(emails)) {
            contactNumber.setVisibility(View.VISIBLE);
            contactNumber.setText(emails);
        }else {
            contactNumber.setVisibility(View.GONE);
        }
        // The stored number is read back from the label, so it holds numbers and emails together.
        // When both are empty, the hidden label's existing text is what gets stored.
        contactDetails.number = contactNumber.getText().toString();
    }

    /**
     * Sets the row's tap action. A cached number or email opens TextActionClickListener with its
     * normalized form, and any other non-empty card uses VcardOpenListener. A card with no numbers
     * or emails uses VcardOpenClickListener plus a long-click listener.
     */
    public final void setupContactClick(File vcardFile, VCard vCard, String callerId, ChatMessage message) {
        // Numbers and emails are joined and then split on newlines, so each entry is checked on
        // its own; each entry already ends with a newline, and a card with neither stays empty.
        StringBuilder sb = new StringBuilder().append(ChatMessageUtils.phoneNumbersToString(vCard));
        sb.append(ChatMessageUtils.emailsToString(vCard));
        String stringBuilder = sb.toString();
        if (!TextUtils.isEmpty(stringBuilder)) {
            // a number or address already known in the contact cache gets its own action
            boolean callAction = false;
            // Example: entries A and B, where only B normalizes to a ContactCache key, pass B's
            // normalized form, and the loop stops at that first match.
            for (String number : stringBuilder.split("\n")) {
                if (!TextUtils.isEmpty(number)) {
                    String normalizedNumber = AppUtils.normalizeNumber(number);
                    if (ContactCache.entries.containsKey(normalizedNumber)) {
                        contactHolder.setOnClickListener(new TextActionClickListener(this, message, callerId, normalizedNumber));
                        callAction = true;
                        break;
                    }
                }
            }
            if (!callAction) {
                contactHolder.setOnClickListener(new VcardOpenListener(this, message, callerId, vcardFile));
            }
        } else {
            // Only this branch sets a long-click listener; the other branches leave whatever
            // long-click listener the view already had.
            contactHolder.setOnClickListener(new VcardOpenClickListener(this, message, callerId, vcardFile));
            contactHolder.setOnLongClickListener(new MessageLongClickListener(message));
        }
    }

    /**
     * data is reset for each card without a usable photo, so it ends null only when no card has
     * one; an empty list also leaves it null.
     */
    public final void loadContactImage(List<VCard> vCars, ContactDetails contactDetails) {
        LOG.logInfo("vCars size = " + vCars.size());

        byte[] data = null;
        // use the first card that carries photo data
        for (VCard vCard : vCars) {
            if (vCard.getPhotos() == null || vCard.getPhotos().size() <= 0) {
                ChatMessageParser.logger.logInfo("parsing contact image failed");
                data = null;
            } else {
                data = vCard.getPhotos().get(0).getData();
                if (data == null) {
                    ChatMessageParser.logger.logInfo("parseImage null data");
                    ChatMessageParser.logger.logInfo("parsing contact image failed");
                    data = null;
                }
            }
            if (data != null) {
                break;
            }
        }
        contactImage.setVisibility(View.VISIBLE);
        // Disk caching is turned off for these byte loads, and R.drawable.person is the
        // placeholder while the image loads.
        Glide.with(AppContextHolder.getInstance().context).asBitmap().load(data).transition(BitmapTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.person).into(contactImage);
        // keep the photo in the contact details
        if (data != null) {
            // decodeByteArray returns null for bytes it cannot decode, so photo can be null even
            // when data was found.
            contactDetails.photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            contactDetails.photo = BitmapFactory.decodeResource(ChatMessageUtils.resources, R.drawable.person);
        }
    }
}
