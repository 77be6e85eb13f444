/*
 * Merges several Contact rows for one contact into a single ContactInfo through a mutable builder.
 * fromContacts walks the rows once and skips any row whose processed number it has already seen.
 * It takes the first non-empty name, lookup key and photo, all raw numbers, and a favourite flag
 * that is true if any kept row is a favourite. Presence is resolved on the builder, and a
 * LoadPresenceTask is queued when the state is Offline.
 */
package app.contact.details;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

import app.chat.media.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactInfo {

    public String name;
    public String photo;
    /**
     * Raw numbers as stored on the rows; processedNumbers holds the processed forms used to skip
     * repeats.
     */
    public Set<String> numbers;
    public Set<String> processedNumbers;
    public boolean favorite;
    public String lookupKey;

    public ContactInfo(ContactInfoBuilder builder) {
        this.name = builder.name;
        this.photo = builder.photo;
        this.numbers = builder.numbers;
        this.processedNumbers = builder.processedNumbers;
        this.favorite = builder.favorite;
        this.lookupKey = builder.lookupKey;
    }

    public static ContactInfo fromContacts(List<Contact> contacts) {
        ContactInfoBuilder result = new ContactInfoBuilder();

        for (Contact contact : contacts) {
            // Rows with an empty processed number are never treated as repeats, so each of them is
            // merged. For example, rows with processed numbers p, p and empty merge the first and
            // third.
            if (TextUtils.isEmpty(contact.processedNumber) || !result.processedNumbers.contains(contact.processedNumber)) {
                if (!TextUtils.isEmpty(contact.name) && TextUtils.isEmpty(result.name)) {
                    result.name = contact.name;
                }

                if (!TextUtils.isEmpty(contact.number)) {
                    result.numbers.add(contact.number);
                }

                if (!TextUtils.isEmpty(contact.processedNumber)) {
                    result.processedNumbers.add(contact.processedNumber);
                }

                // Once true, the flag stays true; a later non-favourite row cannot clear it.
                if (!result.favorite) {
                    result.favorite = contact.isFavorite;
                }

                if (!TextUtils.isEmpty(contact.lookupKey) && TextUtils.isEmpty(result.lookupKey)) {
                    result.lookupKey = contact.lookupKey;
                }

                // Presence is looked up only until one row yields a state other than Offline. Each
                // Offline result before that queues another LoadPresenceTask with the same
                // builder.
                if (TextUtils.isEmpty(result.presence)) {
                    PresenceState state = AppUtils.getPresenceState(contact.processedNumber);
                    if (state != PresenceState.Offline) {
                        result.presence = state.name();
                    } else {
                        Executor.ex(new LoadPresenceTask(contact, result));
                    }
                }

                if (TextUtils.isEmpty(result.photo)) {
                    result.photo = AppUtils.resolveDisplayName(contact.processedNumber);
                }
            }
        }

        // The builder's presence is not copied, since ContactInfo has no presence field.
        return new ContactInfo(result);
    }

    /**
     * Mutable holder used by fromContacts. The sets start empty so rows can be added without null
     * checks, and an empty list of rows yields empty sets and null strings.
     */
    public static final class ContactInfoBuilder {

        public Set<String> numbers = new HashSet<>();
        public Set<String> processedNumbers = new HashSet<>();
        public String lookupKey;
        public String name;
        public String photo;
        public String presence;
        public boolean favorite;
    }
}
