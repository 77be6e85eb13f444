/*
 * Handles a contact pick for the settings screen. It takes the first item of the second list,
 * casts it to ContactItem and stores its email on the activity, then redraws the views. An empty
 * second list throws IndexOutOfBoundsException at get(0).
 */
package app.voicemail;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailSettingActivity;

import app.contact.list.ContactItem;
import contact.picker.listener.OnContactPickedListener;

import java.util.List;

public final
class ContactPickedListener implements OnContactPickedListener
{
    public final VoiceMailSettingActivity activity;


    @Override
    public final void onContactPicked(List list, List list2) {
        activity.email = ((ContactItem)list2.get(0)).email;
        activity.applySettingsToViews();
    }

    public ContactPickedListener(VoiceMailSettingActivity activity) {this.activity = activity; }
}
