/*
 * Handles a tap on a contact row by reading the ContactItem from the row's tag and choosing an
 * action from the holder's contact type. Taps on an invalid number do nothing. Non-app phone-book
 * contacts do nothing, PBX contacts open PBX details by number, and server PBX contacts are
 * rebuilt into a Contact extra. Dial-pad contacts start a call, and every other type opens general
 * contact details.
 */
package app.contact.model

import android.app.Activity
import android.content.Intent
import android.view.View
import app.contact.list.ContactItem
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity
import com.elvalio.itelmobiledialer.contact.list.ContactType
import com.elvalio.itelmobiledialer.util.AppIconNotification
import org.apache.commons.lang3.NotImplementedException

class ContactItemClickListener(private val viewHolder: ContactViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // ContactViewHolder.bind stores the bound item in this tag, so the tap always reads the
        // row's current item.
        val item = viewHolder.itemView.tag as ContactItem
        if (viewHolder.isValidNumber(item.processedNumber)) {



            if (viewHolder.contactType == ContactType.NON_APP_PHONE_BOOK) {
                // non-app phone book contacts open nothing on click
            } else if (viewHolder.contactType == ContactType.PBX) {
                PbxContactDetailsActivity.Launcher.start(viewHolder.itemView.context, item.processedNumber)
            } else if (viewHolder.contactType == ContactType.PBX_FROM_SERVER) {
                // The item's processed number fills all three number fields, and its search key is
                // used as the profile picture.
                val contact = Contact.newBuilder()
                        .withNumber(item.processedNumber)
                        .withPhoneNumber(item.processedNumber)
                        .withPrecessedNumber(item.processedNumber)
                        .withEmail(item.email)
                        .withProfilePicture(item.searchKey)
                        .withDesignation(item.designation)
                        .withOfficeName(item.officeName)
                        .withName(item.displayName)
                        .build()
                val context = viewHolder.itemView.context
                val intent = Intent(context, PbxContactDetailsActivity::class.java)
                // NEW_TASK lets the activity start even when the view's context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("contactFromServer", contact)
                context.startActivity(intent)
            }

            else if (viewHolder.contactType == ContactType.DIAL_PAD) {
                // Starting a call needs an Activity, so any other context throws
                // NotImplementedException.
                if (viewHolder.itemView.context is Activity) {
                    val activity = viewHolder.itemView.context as Activity
                    AppIconNotification.startCall(activity, item.processedNumber)
                } else {
                    throw NotImplementedException("Not implemented when the context is not activity context.")
                }
            } else {
                ContactDetailsActivity.start(viewHolder.itemView.context, item.contactId, item.processedNumber)
            }
        }
    }

}
