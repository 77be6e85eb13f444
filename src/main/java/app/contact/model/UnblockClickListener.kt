/*
 * Handles a tap on the unblock text by reading the phone number from the view's tag and passing it
 * to BlockContactController.blockContact. This happens only inside BlockedContactActivity and only
 * for a valid number; otherwise the tap does nothing.
 */
package app.contact.model

import android.view.View
import app.blocklist.BlockContactController
import com.elvalio.itelmobiledialer.block.BlockedContactActivity

class UnblockClickListener(private val viewHolder: ContactViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val phoneNumber = v.tag as String
        if (viewHolder.itemView.context is BlockedContactActivity) {
            if (viewHolder.isValidNumber(phoneNumber)) {
                val activity = viewHolder.itemView.context as BlockedContactActivity
                BlockContactController.instance.blockContact(activity, phoneNumber)
            }
        }
    }
}
