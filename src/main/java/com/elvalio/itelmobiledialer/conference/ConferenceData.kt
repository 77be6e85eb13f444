/*
 * Holds one conference's details and turns them into display strings, button visibilities and a
 * shareable invitation text. Start and end times are epoch milliseconds and are formatted with the
 * device's default locale and time zone. generateFormatedString must run before any formatted
 * string is read, because those strings are lateinit. getInvitationText builds its own text from
 * the raw fields, and when the duration is positive it also overwrites formatedDuration. The
 * shared isItDemoApp flag decides whether dial-in details appear.
 */
package com.elvalio.itelmobiledialer.conference

import android.view.View
import h.c0.e.contacts.UserSession
import java.text.SimpleDateFormat

class ConferenceData {
    var conferenceName: String? = null
    var conferenceFrom: Long = 0
    var conferenceFromStr: String? = null
    var conferenceTo: Long = 0
    var conferenceToStr: String = ""
    var conferenceCreator: Long = 0
    var conferenceCreatorName: String? = null
    var conferenceRoom: String = ""
    var conferencePassword: String? = null
    var conferencePhone: String? = null
    var conferencePin: String? = null
    var conferenceAgenda: String? = null
    var conferenceID: Int = 0
    var isCompletedMeeting: Boolean = false
    var conferenceStatus: Int = 0
    var isRecurring: Boolean = false
    var participants: ArrayList<String> = ArrayList()
    var roomLink: String? = null

    /**
     * Unset until generateFormatedString runs, and reading one earlier throws.
     */
    lateinit var formatedDate: String
    lateinit var formatedTime: String
    lateinit var formatedDuration: String
    lateinit var formatedPassword: String
    lateinit var formatedAgenda: String

    /**
     * These fields hold View.VISIBLE or View.GONE, and all four are set in generateFormatedString.
     */
    var actionButtonVisibility = 0
    var startButtonVisibility = 0
    var joinButtonVisibility = 0
    var deleteButtonVisibility = 0

    fun generateFormatedString() {
        val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
        val timeFormatter = SimpleDateFormat("hh:mm aa")
        formatedDate = dateFormatter.format(conferenceFrom)
        formatedTime = timeFormatter.format(conferenceFrom)
        val durationMillis = conferenceTo - conferenceFrom
        // Integer division drops seconds. For example, 90 minutes gives "1 Hour 30 Minute", 120
        // gives "2 Hour" and 45 gives "45 Minute". A zero or negative span stays in the minutes
        // branch.
        var durationInMinute = durationMillis / (1000 * 60)
        if (durationInMinute < 60) {
            formatedDuration = "$durationInMinute Minute"
        } else {
            val durationInHour = durationInMinute / 60
            durationInMinute %= 60

            formatedDuration = "$durationInHour Hour"

            if (durationInMinute > 0)
                formatedDuration += " $durationInMinute Minute"


        }

        formatedPassword = if (conferencePassword != null) conferencePassword!! else ""
        formatedAgenda = if (conferenceAgenda != null) conferenceAgenda!! else ""

        actionButtonVisibility = if (isCompletedMeeting) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The creator id is compared as text with the session's user id.
        val isCreator = UserSession.getCurrentUserId() == conferenceCreator.toString()

        // On an unfinished meeting the creator gets Start and everyone else gets Join. Delete
        // depends only on who created the meeting, even for a completed one.
        startButtonVisibility = if (!isCompletedMeeting && isCreator) {
            View.VISIBLE
        } else {
            View.GONE
        }

        joinButtonVisibility = if (!isCompletedMeeting && !isCreator) {
            View.VISIBLE
        } else {
            View.GONE
        }

        deleteButtonVisibility = if (isCreator) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getInvitationText(): String {
        var str = ""
        if (!conferenceName.isNullOrBlank()) {
            str = "Topic : $conferenceName \n"
        }
        if (!conferenceAgenda.isNullOrBlank()) {
            str += "Agenda : $conferenceAgenda \n"
        }
        val dateFormatter = SimpleDateFormat("dd MMMM yyyy hh:mm aa z")
        // A start time of 0 or less leaves the meeting time line out.
        str += "${if (conferenceFrom > 0) "\nMeeting Time: ${dateFormatter.format(conferenceFrom)}" else ""}"
        val durationMillis = conferenceTo - conferenceFrom
        var durationInMinute = durationMillis / (1000 * 60)
        // Same split as in generateFormatedString, but a duration under one minute adds no
        // duration part at all.
        if (durationInMinute > 0) {
            if (durationInMinute < 60) {
                formatedDuration = "$durationInMinute Minute"
            } else {
                val durationInHour = durationInMinute / 60
                durationInMinute %= 60

                formatedDuration = "$durationInHour Hour"

                if (durationInMinute > 0)
                    formatedDuration += " $durationInMinute Minute"
            }
            str += " | Duration : $formatedDuration\n"

        }
        str += " \nJoin By Meeting\nRoom Link : $roomLink\n"
        str += "Room : $conferenceRoom\n"
        if (!conferencePassword.isNullOrBlank()) {
            str += "Password : $conferencePassword\n"
        }
        // The dial-in section appears only when isItDemoApp is false. A blank pin is still
        // printed, since only null is skipped.
        if (conferencePhone != null && false == isItDemoApp) {
            str += "\nJoin By Phone\nConference Dial-ins : $conferencePhone\n"
            if (null != conferencePin) {
                str += "Conference Pin: $conferencePin\n"
            }
        }
        return str
    }

    companion object {
        /**
         * Shared by all instances and true by default, so dial-in details stay out of invitations
         * until it is set to false.
         */
        var isItDemoApp = true
    }
}
