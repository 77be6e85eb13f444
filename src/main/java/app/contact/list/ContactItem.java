/*
 * Row model for the contact lists, with public fields holding one contact's display data. The
 * fields are filled either by fromContact from a stored Contact or by ContactItemMapper from a
 * server response, and adapters read them when binding. Identity rests on processedNumber alone,
 * through equals and hashCode.
 */
package app.contact.list;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.chat.media.AppUtils;
import app.chat.message.util.SignUpConfig;

import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

public class ContactItem {
    public String contactId;
    public String lookupKey;
    public boolean isRegistered;
    public String number;
    public String processedNumber;
    public String displayName;
    public int headerVisibility;
    public int statusIcon = 8;
    public int actionVisibility = 8;
    public String sectionLetter="^";
    /** The letter ContactItemMapper files the contact under; '#' for one without a name. */
    public char sectionKey;
    public String email;
    public boolean isInternal =false;
    public String officeName;

    public String searchKey;

    public String designation;
    /** Path of the member's stored profile picture (group info's member list). */
    public String imagePath;



    public static ContactItem fromContact(Contact contact, boolean showHeader){
        ContactItem item = new ContactItem();
        item.contactId = contact.contactId;
        item.lookupKey = contact.lookupKey;
        item.isRegistered = AppUtils.isOnline(contact.phoneNumber);

        // A contact without a name shows its processed number. The same string supplies the header
        // letter below, so the name "bob" gives the sectionLetter "B".
        String name = TextUtils.isEmpty(contact.name) ? contact.processedNumber : contact.name;
        item.displayName = name;
        item.number = contact.number;
        item.processedNumber = contact.processedNumber;
        item.headerVisibility = showHeader ? View.VISIBLE : View.GONE;
        if (showHeader) {
            item.sectionLetter = String.valueOf(name.charAt(0)).toUpperCase();
        }

        // The search key comes from the processed number, not from the name chosen above.
        item.searchKey = AppUtils.resolveDisplayName(contact.processedNumber);
        item.isInternal = AppUtils.isSubscriber(item.processedNumber);
        item.email = contact.email;


        // In the Pbx dialer type every contact counts as internal, which overrides the subscriber
        // check above, and it keeps its designation and office. Other types clear both.
        if(SignUpConfig.dialerType == DialerType.Pbx) {
            item.isInternal = true;
            item.designation = contact.designation;
            item.officeName = contact.officeName;
        }else {
            item.officeName = contact.officeName = null;
            item.designation = null;
        }

        return item;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ContactItem) {
            ContactItem contactItem = (ContactItem) obj;
            // Two items match only when both processed numbers are non-empty and equal, so items
            // without a number never match each other. hashCode hashes the same field so that
            // hashing stays consistent with equals.
            return !TextUtils.isEmpty(contactItem.processedNumber) && !TextUtils.isEmpty(this.processedNumber) && contactItem.processedNumber.equals(this.processedNumber);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.processedNumber.hashCode();
    }
}
