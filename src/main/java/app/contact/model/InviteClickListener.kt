/*
 * Opens the invite screen for a contact when its invite text is tapped, passing the processed
 * number under a fixed extra key.
 */
package app.contact.model

import android.app.Activity
import android.content.Intent
import android.view.View
import app.contact.list.ContactItem
import com.elvalio.itelmobiledialer.referral.InviteFriendActivity

class InviteClickListener(
    private val viewHolder: ContactViewHolder,
    private val item: ContactItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The cast requires the row to sit in an activity context, and the intent is started from
        // that same context.
        val activity = viewHolder.itemView.context as Activity
        val intent = Intent(activity, InviteFriendActivity::class.java)
        intent.putExtra("InviteFriendActivity.invite-friend-key-phone-number", item.processedNumber)
        viewHolder.itemView.context.startActivity(intent)
    }
}
