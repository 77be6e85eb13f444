/*
 * Opens the chat screen for the contact's processed number when its button is tapped, passing
 * false for all four boolean arguments of the opener.
 */
package app.contact.model

import android.app.Activity
import android.view.View
import app.chat.FileOpener
import app.contact.list.ContactItem

class CallClickListener(
    private val viewHolder: ContactViewHolder,
    private val item: ContactItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = viewHolder.itemView.context as Activity
        FileOpener.openChat(activity, item.processedNumber, false, false, false, false)
    }
}
