package app.chat.window.callbacks;

import android.app.Activity;
import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.sendtasks.VCardExporter;
import app.chat.sendtasks.VCardPhotoTarget;
import contact.picker.listener.OnContactPickedListener;
import app.contact.list.ContactItem;
import app.util.NetUtils;

import java.util.List;

public final class ContactPickListener implements OnContactPickedListener {
    public final ChatWindowActivity activity;

    public ContactPickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactPicked(List groups, List contacts) {
        Activity hostActivity = activity;
        if (contacts.size() > 0) {
            if (VCardExporter.instance == null) {
                VCardExporter.instance = new VCardExporter(hostActivity);
            }

            VCardExporter exporter = VCardExporter.instance;

            for (final ContactItem contactItem : (List<ContactItem>) contacts) {
                final ezvcard.VCard vcard = new ezvcard.VCard();
                vcard.setFormattedName(contactItem.displayName);
                vcard.addTelephoneNumber(contactItem.number);

                if (NetUtils.isValidEmail(contactItem.email)) {
                    vcard.addEmail(contactItem.email);
                }

                if (!TextUtils.isEmpty(contactItem.searchKey) && exporter.context != null) {
                    // Load the contact photo as a bitmap before writing the vCard
                    com.bumptech.glide.RequestBuilder req = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(exporter.context)
                            .asBitmap()
                            .load(contactItem.searchKey)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                            .skipMemoryCache(true))
                            .fitCenter();

                    req.into(
                            new VCardPhotoTarget(exporter, vcard, contactItem));
                } else {
                    exporter.writeVCard(false, vcard, contactItem);
                }
            }
        } else {
            AppLogger.showMessage(hostActivity.getString(R.string.no_contacts_selected));
        }
    }
}
