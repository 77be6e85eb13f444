/*
 * Builds the member list of the activity's group and passes it on through Gui.get().run. Members
 * found in ContactRepo become contact-based items. Numbers no contact matched become bare
 * ContactItems that show the number. The task also sets hasLeft and creatorName on the activity.
 * It then posts two tasks in order: one that replaces activity.members, then GroupViewUpdater.
 */
package chat.group.dialogs;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.media.AppUtils;
import app.contact.list.ContactItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadGroupDetailsTask implements Runnable {
    public final GroupDetailsActivity activity;

    public LoadGroupDetailsTask(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        final GroupDetailsActivity activity = this.activity;
        Group group = activity.group;
        // With no group loaded, nothing is changed and no update is posted.
        if (group != null) {
            AppLogger.debug(group.toString());
            activity.hasLeft = GroupRepo.get().hasLeftGroup(activity.groupId);
            List<Contact> contactsByNumber = ContactRepo.get()
                    .getContactsByNumber(activity.group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber);
            // numbers of members that are not in the contact list
            ArrayList<String> unknownNumbers = new ArrayList<>(Arrays.asList(activity.group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber));
            // Built in a fresh list so that running the task again does not append duplicates.
            final ArrayList<ContactItem> members = new ArrayList<>();
            // Each matched contact's processedNumber is removed from the unknown list.
            // List.remove(Object) drops only one occurrence, and a number written differently from
            // processedNumber stays unknown.
            for (Contact contact : contactsByNumber) {
                unknownNumbers.remove(contact.processedNumber);
                ContactItem contactItem = ContactItem.fromContact(contact, false);
                // contains depends on ContactItem.equals to skip duplicates.
                if (!members.contains(contactItem)) {
                    members.add(contactItem);
                }
            }
            // If several members share the creator's number, the name of the last one wins.
            for (ContactItem contactItem : members) {
                if (contactItem.processedNumber.equals(activity.group.creatorsNumber)) {
                    activity.creatorName = contactItem.displayName;
                }
            }
            // Expects creatorName to be non-null. When no member matched the creator, the raw
            // creator number is shown.
            if (activity.creatorName.length() == 0) {
                activity.creatorName = activity.group.creatorsNumber;
            }
            // Example: for members [A, B, C] where only A has a contact, B and C each get an item
            // that shows their number. A number such as "5551234" gets the section letter "5", and
            // an empty one gets "#".
            for (String number : unknownNumbers) {
                ContactItem contactItem = new ContactItem();
                contactItem.contactId = null;
                contactItem.lookupKey = null;
                contactItem.displayName = number;
                contactItem.number = number;
                contactItem.processedNumber = number;
                contactItem.headerVisibility = 8;
                // Online state, profile image path and subscriber flag are looked up by number
                // through AppUtils.
                contactItem.isRegistered = AppUtils.isOnline(number);
                if (!TextUtils.isEmpty(contactItem.displayName)) {
                    contactItem.sectionLetter = String.valueOf(contactItem.displayName.charAt(0)).toUpperCase();
                } else {
                    contactItem.sectionLetter = "#";
                }
                contactItem.imagePath = AppUtils.getProfileImagePath(contactItem.processedNumber);
                contactItem.isInternal = AppUtils.isSubscriber(contactItem.processedNumber);
                contactItem.officeName = null;
                contactItem.designation = null;
                if (!members.contains(contactItem)) {
                    members.add(contactItem);
                }
            }
            // Clearing before adding replaces the previous list instead of appending to it. The
            // local list is final so that the Runnable can capture it.
            Gui.get().run(new Runnable() {
                @Override
                public void run() {
                    activity.members.clear();
                    activity.members.addAll(members);
                }
            });
            // Posted after the list swap, so GroupViewUpdater sees the new members if Gui runs
            // tasks in posting order.
            Gui.get().run(new GroupViewUpdater(activity));
        }
    }
}
