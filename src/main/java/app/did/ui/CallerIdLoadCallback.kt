/*
 * Handles the caller ID list reply: hides the loading layout, rebuilds the activity's pending
 * entries from undeleted, unexpired records in "data", and marks the one equal to the session's
 * selected caller ID, setting the shared Ref flag. The displayed list is then rebuilt as fetched
 * items followed by pending items, and the adapter is refreshed.
 */
package app.did.ui

import android.view.View
import android.widget.LinearLayout
import h.c0.e.contacts.UserSession
import app.resources.ids.ResourceIds
import com.google.gson.JsonObject
import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity
import com.koushikdutta.async.future.FutureCallback
import kotlin.jvm.internal.Ref

class CallerIdLoadCallback(
    private val activity: CallerIDSelectionActivity,
    private val isSelectedFound: Ref.BooleanRef
) : FutureCallback<JsonObject> {

    override fun onCompleted(
        exception: Exception?,
        result: JsonObject?
    ) {
        val json = result
        activity.findViewById<LinearLayout>(ResourceIds.loading_layout).visibility = View.GONE
        activity.pendingItems.clear()

        // On error or a null result, loading is already hidden and pending items cleared, yet the
        // displayed list keeps its old contents.
        if (exception != null || json == null) return

        val dataArray = json.get("data").asJsonArray
        dataArray.forEach {
            val obj = it.asJsonObject
            val didNo = obj.get("didno").asString
            val isDeleted = obj.get("isDeleted").asBoolean
            val expireDate = obj.get("expireDate").asLong
            val country = obj.get("countryName").asString
            val didId = obj.get("didID").asInt

            // expireDate is compared with epoch milliseconds, so an entry is kept only if it
            // expires strictly after now.
            if (!isDeleted && expireDate > System.currentTimeMillis()) {
                val item = CallerIdEntry(country, didNo, didId)
                if (UserSession.getSelectedCallerId() == didNo) {
                    item.selected = true
                    isSelectedFound.element = true
                }
                activity.pendingItems.add(item)
            } else if (UserSession.getSelectedCallerId() == didNo) {
                // The currently selected caller ID is no longer valid: fall back to the default one
                activity.selectCallerId(activity.defaultCallerIdItem)
            }
        }

        activity.callerIdItems.clear()
        activity.callerIdItems.addAll(activity.fetchedItems)
        activity.callerIdItems.addAll(activity.pendingItems)

        activity.adapter.notifyDataSetChanged()
    }
}
