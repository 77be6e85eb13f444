/*
 * Dispatches clicks on the contact details action views by view id to audio, video or outgoing
 * calls, chat, email, the system dialer, SMS or blocking. Every branch reads the contact from the
 * activity's contactDetails at click time, so it always acts on the contact the screen currently
 * holds. A click whose id matches no branch does nothing.
 */
package app.contact.details;

import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.blocklist.BlockContactController;
import app.chat.message.util.ChatMessageUtils;

public final class ContactActionListener implements View.OnClickListener {
    public final PbxContactDetailsActivity activity;

    public ContactActionListener(PbxContactDetailsActivity pbxContactDetailsActivity) {
        this.activity = pbxContactDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        // A null view leaves id null, so no branch below matches and the click is ignored.
        Integer id;
        if (view == null) {
            id = null;
        } else {
            id = view.getId();
        }
        // Each branch checks id for null before it is unboxed and compared with the resource id.
        if (id != null && id == R.id.vCall) {
            Contact contact = activity.contactDetails;
            AppIconNotification.startAudioCall(activity, contact.processedNumber);
        } else if (id != null && id == R.id.vVideoCall) {
            Contact contact = activity.contactDetails;
            AppIconNotification.startVideoCall(activity, contact.processedNumber);
        } else if (id != null && id == R.id.vChat) {
            Contact contact = activity.contactDetails;
            ChatWindowActivity.startChat(activity, contact.processedNumber, null, false, false, false, null);
        } else if (id != null && id == R.id.vEmail) {
            Contact contact = activity.contactDetails;
            String email = contact.email;
            // A contact without an email address makes this click do nothing.
            if (email != null) {
                // A SENDTO intent with a mailto URI goes through a chooser, so the user picks the
                // mail app.
                activity.startActivity(Intent.createChooser(new Intent("android.intent.action.SENDTO",
                        Uri.fromParts("mailto", email, null)), ChatMessageUtils.getResourceString(R.string.email)));
            }
        } else if (id != null && id == R.id.vGsmCall) {
            Contact contact = activity.contactDetails;
            String processedNumber = contact.processedNumber;
            // The system dialer gets an international form: "12345" becomes "+12345", and "+12345"
            // is left as it is.
            String number = !processedNumber.startsWith("+") ? "+" + processedNumber : processedNumber;
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + number));
            activity.startActivity(Intent.createChooser(intent, ChatMessageUtils.getResourceString(R.string.call)));
        } else if (id != null && id == R.id.vSMS) {
            Contact contact = activity.contactDetails;
            String processedNumber = contact.processedNumber;
            // The same "+" prefixing as the dialer branch is applied to the SMS number.
            if (!processedNumber.startsWith("+")) {
                processedNumber = "+" + processedNumber;
            }
            String smsUri = String.format("smsto:%s", processedNumber);
            Uri uri = Uri.parse(smsUri);
            // Returns null when the device has no default SMS app.
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setData(uri);
            intent.putExtra("address", processedNumber);
            intent.setType("text/plain");
            // With a default SMS app the intent is bound to it. Without one, an error message is
            // shown and the intent is still started unbound.
            if (defaultSmsPackage != null) {
                intent.setPackage(defaultSmsPackage);
            } else {
                AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.error_no_sms_service));
            }
            activity.startActivity(intent);
        } else if (id != null && id == R.id.vOutCall) {
            Contact contact = activity.contactDetails;
            AppIconNotification.startOutCall(activity, contact.processedNumber);
        } else if (id != null && id == R.id.vUnBlock) {
            BlockContactController controller = BlockContactController.instance;
            Contact contact = activity.contactDetails;
            controller.blockContact(activity, contact.processedNumber);
        } else if (id != null && id == R.id.vBlock) {
            BlockContactController controller = BlockContactController.instance;
            Contact contact = activity.contactDetails;
            controller.blockContact(activity, contact.processedNumber);
        }
    }
}
