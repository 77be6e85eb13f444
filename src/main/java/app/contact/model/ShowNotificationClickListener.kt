/*
 * Passes the contact's processed number to AppIconNotification.startCall when a row's call button
 * is tapped, after casting the holder's context to Activity.
 */
package app.contact.model

import android.app.Activity
import android.view.View
import app.contact.list.ContactItem
import com.elvalio.itelmobiledialer.util.AppIconNotification

class ShowNotificationClickListener(
    private val viewHolder: ContactViewHolder,
    private val item: ContactItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = viewHolder.itemView.context as Activity
        AppIconNotification.startCall(activity, item.processedNumber)
    }
}
