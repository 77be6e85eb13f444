/*
 * Holds the display values of one call log row and builds them from a CallLogEntry. fromCallLog
 * copies the entry's ids and number, picks the direction and media icons, formats the date and
 * duration, and decides which parts of the row show. It also resolves the avatar path and presence
 * icon. At the end it copies these results into a second set of fields. Every field is a mutable
 * JvmField, so Java code reads and writes them directly.
 */
package app.calllog.ui

import android.view.View
import app.chat.message.util.AppConfig
import app.dialer.ui.AppUtils
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group
import com.elvalio.itelmobiledialer.signalling.data.PresenceState
import com.elvalio.itelmobiledialer.util.AppIconNotification

class CallLogItem
{
    @JvmField
    var callId: String? = null

    @JvmField
    var title: String? = null
    @JvmField
    var number: String? = null
    @JvmField
    var iconResId = 0
    @JvmField
    var callTypeIconResId = 0
    @JvmField
    var dateText: String? = null
    // Stays "00:00" only until fromCallLog overwrites it with the formatted duration.
    @JvmField
    var durationText: String? = "00:00"


    // Keeps the entry's processedNumber even when number is replaced by the part after the "_c2c_"
    // marker.
    @JvmField
    var rawNumber: String? = null

    @JvmField
    var groupName: String? = null
    @JvmField
    var checkVisibility: Int = View.GONE

    // 0 is the value of View.VISIBLE, so the subtitle shows by default.
    @JvmField
    var subtitleVisibility: Int = 0

    @JvmField
    var paidCallVisibility: Int = 0

    @JvmField
    var callbackVisibility: Int = View.GONE

    @JvmField
    var missedVisibility: Int = View.GONE

    @JvmField
    var inviteVisibility: Int = View.GONE

    @JvmField
    var presenceIconResId = 0

    @JvmField
    var recordingVisibility: Int = View.GONE
    @JvmField
    var avatarPath: String? = null

    // The value 1 marks a paid call. It drives the subtitle, paid, callback, invite and status
    // text choices in fromCallLog.
    @JvmField
    var callType: Int = 0
    // Direction code taken from CallLogEntry.type. The codes 0 to 3 map to the outgoing, incoming,
    // missed and through icons.
    @JvmField
    var rawCallType: Int = 0
    @JvmField
    var groupId: String? = ""
    @JvmField
    var statusText: String = ""

    @JvmField
    var hasVoicemail: Boolean = false

    @JvmField
    var timeLabel: String? = ""

    @JvmField
    var blocked: Boolean = false

    // The same values under the names that the row bindings of the other gui types read.
    @JvmField
    var typeIconResId = 0
    @JvmField
    var avatarResId = 0
    @JvmField
    var avatar = 0
    @JvmField
    var icon_visibility = 0
    @JvmField
    var avatarIconRes = 0
    @JvmField
    var statusIconRes = 0
    @JvmField
    var name: String? = null
    @JvmField
    var numberLabel: String? = null
    @JvmField
    var durationLabel: String? = null
    @JvmField
    var label: String? = null
    @JvmField
    var letter: String? = null
    @JvmField
    var nameVisibility: Int = View.VISIBLE
    @JvmField
    var avatarVisibility: Int = View.VISIBLE
    @JvmField
    var dd_detailsVisibility: Int = View.VISIBLE
    @JvmField
    var labelVisibility: Int = View.VISIBLE
    @JvmField
    var addContactVisibility: Int = View.GONE
    @JvmField
    var menuVisibility: Int = View.GONE
    @JvmField
    var secondaryAvatarVisibility: Int = View.GONE
    @JvmField
    var dd_nameVisibility: Int = View.GONE
    @JvmField
    var remove_rec_jv_detailsVisibility: Int = View.GONE
    @JvmField
    var number_showFreeVisibility: Int = View.GONE

    companion object {
        /**
         * Fills every field in a fixed order, because later steps read values set by earlier ones:
         * visibilities read callType and missedVisibility, and the alias fields at the end copy
         * the computed results.
         */
        @JvmStatic
        fun fromCallLog(callLog: CallLogEntry, showCheckBox: Boolean): CallLogItem
        {
            val item = CallLogItem()

            item.callId = callLog.callId
            item.rawNumber = callLog.processedNumber

            // title uses the contact's name, or the number when the caller is no contact, while
            // item.number always starts as the number.
            item.title = if(android.text.TextUtils.isEmpty(callLog.name)) callLog.processedNumber else callLog.name
            item.number = callLog.processedNumber
            item.timeLabel = AppIconNotification.getTimeLabel(callLog.date)
            item.callType = callLog.callType
            val displayName: String? = callLog.displayName
            // A display name such as "abc_c2c_8801" splits into ["abc", "8801"], so number becomes
            // "8801" and callType is forced to 1. A name without a second part keeps the entry's
            // values.
            if (displayName != null && displayName.contains("_c2c_")) {
                val splits: Array<String> = displayName.split("_c2c_".toRegex(), limit = 0).toTypedArray()
                if (splits.size > 1) {
                    item.number = splits[1]
                    item.callType = 1
                }
            }
            item.rawCallType = callLog.type
            // Any code other than 0 to 3 leaves iconResId at 0.
            if (item.rawCallType.toShort() == 1.toShort()) {
                item.iconResId = R.drawable.ic_calls_incoming
            } else if (item.rawCallType.toShort() == 0.toShort()) {
                item.iconResId = R.drawable.ic_calls_outgoing
            } else if (item.rawCallType.toShort() == 2.toShort()) {
                item.iconResId = R.drawable.ic_calls_missed
            } else if (item.rawCallType.toShort() == 3.toShort()) {
                item.iconResId = R.drawable.ic_calls_through
            }
            // A group id overrides the direction icon, whatever the direction code.
            if (!android.text.TextUtils.isEmpty(callLog.groupId)) {
                item.iconResId = R.drawable.ic_group_call_indicator_24
            }
            // A group call gets the group icon; otherwise the video flag picks between the video
            // and audio icons.
            item.callTypeIconResId = if (!android.text.TextUtils.isEmpty(callLog.groupId)) {
                R.drawable.ic_group
            } else {
                if (callLog.isVideoCall) R.drawable.ic_video_call_indicator else R.drawable.ic_audio_call_indicator
            }
            item.dateText = AppIconNotification.formatDate(callLog.date.time)
            callLog.date.time
            item.durationText = AppIconNotification.formatDuration(callLog.duration)
            item.hasVoicemail = callLog.isBlocked
            // A visible missed marker hides the subtitle, paid and callback parts. For example,
            // callType 1 without the marker shows only the callback part, and callType 0 with paid
            // calls enabled shows both the subtitle and the paid part.
            item.missedVisibility = if (item.hasVoicemail) View.VISIBLE else View.GONE
            item.subtitleVisibility =
                if (item.missedVisibility == View.VISIBLE || item.callType == 1) View.GONE else View.VISIBLE
            item.paidCallVisibility =
                if (item.missedVisibility == View.VISIBLE || item.callType == 1 || !AppConfig.paidCallsEnabled) View.GONE else View.VISIBLE
            item.callbackVisibility =
                if (item.missedVisibility == View.VISIBLE || item.callType != 1) View.GONE else View.VISIBLE
            item.checkVisibility = if (showCheckBox) View.VISIBLE else View.GONE
            // A group call gets a fixed label, a paid call gets the number, and any other call
            // gets the processed number. If the result is empty, it falls back to number.
            if (!android.text.TextUtils.isEmpty(callLog.groupId)) {
                item.groupName = "Group call"
            } else if (item.callType == 1) {
                item.groupName = item.number
            } else {
                item.groupName = item.rawNumber
            }
            if (android.text.TextUtils.isEmpty(item.groupName)) {
                item.groupName = item.number
            }
            item.groupId = callLog.groupId
            // Calls without a group take their avatar from the processed number; group calls load
            // the group from GroupRepo by id and use its image path.
            if (android.text.TextUtils.isEmpty(item.groupId)) {
                item.avatarPath = app.chat.media.AppUtils.resolveDisplayName(callLog.processedNumber)
            } else {
                item.avatarPath =
                    Group(GroupRepo.get().getGroupById(callLog.groupId)).groupImagePath
            }
            // For a paid call with rate 2.5, the text is "2.5 " followed by the SIP user name. A
            // rate of zero, a negative rate or NaN fails the amount > 0f test and gives "Paid
            // Call".
            if(item.callType == 1) {
                val amount = callLog.callRate
                val amountText = "$amount " + AppUtils.getSipUsername()
                item.statusText =
                    if (!(amount > 0f)) "Paid Call" else amountText
            }
            else if(callLog.isVideoCall)
            {
                item.statusText = "Video Call"
            }
            else
            {
                item.statusText = "Free Call"
            }
            // Invite shows only when invites are enabled and the row is neither a group call nor a
            // paid call.
            item.inviteVisibility =
                if (AppConfig.inviteEnabled && android.text.TextUtils.isEmpty(item.groupId) && item.callType != 1) View.VISIBLE else View.GONE


            val status = app.chat.media.AppUtils.getPresenceState(callLog.processedNumber)

            // Any state not listed gets the transparent icon, so the row keeps its layout without
            // showing a presence dot.
            when (status) {
                PresenceState.Online -> item.presenceIconResId = R.drawable.online
                PresenceState.Busy -> item.presenceIconResId = R.drawable.busy
                PresenceState.Offline -> item.presenceIconResId = R.drawable.offline
                PresenceState.Away -> item.presenceIconResId = R.drawable.inactive_status
                else -> item.presenceIconResId = R.drawable.transparent_status
            }

            // A null or empty recording path hides the recording marker.
            item.recordingVisibility =
                if ((callLog.recordFilePath?.length ?: 0) > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            item.blocked = callLog.isBlocked
            // These copies must run after all the values above are set; moved earlier, they would
            // copy the defaults instead.
            item.typeIconResId = item.callTypeIconResId
            item.avatarResId = item.iconResId
            item.avatar = item.callTypeIconResId
            item.icon_visibility = item.iconResId
            item.avatarIconRes = item.iconResId
            item.statusIconRes = item.presenceIconResId
            item.name = item.title
            item.numberLabel = item.dateText
            item.durationLabel = item.durationText
            item.label = item.dateText
            item.letter = item.durationText
            item.labelVisibility = item.subtitleVisibility
            item.addContactVisibility = item.inviteVisibility
            item.menuVisibility = item.checkVisibility
            item.secondaryAvatarVisibility = item.callbackVisibility
            item.dd_nameVisibility = item.callbackVisibility
            item.remove_rec_jv_detailsVisibility = item.checkVisibility
            item.number_showFreeVisibility = item.paidCallVisibility
            return item
        }
    }
}
