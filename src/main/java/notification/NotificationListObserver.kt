/*
 * Refreshes NotificationListFragment whenever the observed data changes. It stores the new list,
 * redraws the adapter, and switches between the list and the empty-state layout. When the list is
 * empty, newOnly decides which message the empty state shows.
 */
package notification

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification

class NotificationListObserver(val vmAdapter: NotificationListFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // The value is cast without a check, so a null value throws here.
        vmAdapter.notifications = t as List<BroadCastNotification>
        vmAdapter.adapter.notifyDataSetChanged()
        if (vmAdapter.notifications.isNotEmpty()) {
            vmAdapter.binding.emptyStateLayout.visibility = View.GONE
        } else {
            vmAdapter.binding.emptyStateLayout.visibility = View.VISIBLE
            // The "no new" message uses the binding, while the other message looks up its view
            // through the fragment's view, which is null once the view is destroyed.
            if (vmAdapter.newOnly)
                vmAdapter.binding.noNotificationText.text = vmAdapter.getString(R.string.no_new_notification)
            else
                (vmAdapter.view?.findViewById<View>(R.id.tvNoNotification) as TextView).text =
                    vmAdapter.getString(R.string.no__notification)
        }
    }
}
