/*
 * Runnable that sets the call screen's contact photo. A known contact's photo is loaded with a
 * placeholder built from the contact's name, and a null contact gets the generic person drawable.
 */
package app.call.ui;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

public final class ContactPhotoUpdater implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;
    public final Contact contact;

    public ContactPhotoUpdater(CallFrameGUIActivityAppRTC activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public final void run() {
        // A null contact falls back to the default image rather than failing.
        if (contact != null) {
            ImageUtil.loadImageWithPlaceholderNoActivity(contact.photoUri, activity.contactPhoto, contact.name);
        } else {
            activity.contactPhoto.setImageResource(R.drawable.person);
        }
    }
}
