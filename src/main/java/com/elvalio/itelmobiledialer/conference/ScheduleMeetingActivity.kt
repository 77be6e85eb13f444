/*
 * Lets the user set up a conference by choosing a date, time, duration, time zone, invite channel
 * and participants, then sends the choices as a JSON body to the conference endpoint. One shared
 * Calendar holds the picked date and time; the pickers change it in place and call updateTimeView
 * to refresh the labels. The dialog callbacks write into the duration, inviteVai and timeZoneId
 * fields, and saveSchedule reads these fields when it builds the request. Participants come from
 * the contact picker into two parallel lists, which the inner adapter draws and removes from by
 * position.
 */
package com.elvalio.itelmobiledialer.conference

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import datetime.picker.dialog.widget.DatePickerDialog2
import datetime.picker.dialog.widget.OnDatePickedListener
import app.picker.TimePickerDialog
import app.picker.OnTimePickedListener

import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.JsonObject
import com.koushikdutta.ion.Ion
import com.elvalio.itelmobiledialer.contact.list.ContactType
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil
import com.elvalio.itelmobiledialer.service.DialerService

import app.dialer.ui.AppContextHolder
import app.dialer.ui.BaseDialerActivity
import app.contact.list.ContactItem
import app.resources.ids.ResourceIds
import app.ui.binding.QuoteeBinding
import contact.picker.listener.OnContactPickedListener
import app.chat.media.AppUtils
import h.c0.e.contacts.UserSession

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class ScheduleMeetingActivity : BaseDialerActivity() {

    /**
     * Starts as the current moment in the device's default zone. The pickers only set some of its
     * fields, so the seconds and milliseconds from creation stay in the value.
     */
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Minutes. This value must be in durationList, because the label is found with indexOf; a
     * value not in the list gives -1 and the lookup throws.
     */
    var duration = 60
    var inviteVai = "Gmail"
    /**
     * Empty until onCreate sets it to the device's default zone id.
     */
    var timeZoneId = ""

    /**
     * Parallel to durationString: index i gives the minutes for label i. For example, index 3
     * gives 120 and "2 Hour". Both lists must keep the same length and order.
     */
    private var durationList = listOf(30, 45, 60, 120, 180, 240, 300, 360)
    private var durationString = listOf("30 Minute", "45 Minute", "1 Hour", "2 Hour", "3 Hour", "4 Hour", "5 Hour", "6 Hour")
    private val inviteVaiList = listOf("Outlook", "Gmail", "Others")

    /**
     * Kept in the same order as selectedContactIds, so that one position can remove the matching
     * entry from both lists. It is null until onCreate.
     */
    private var selectedContacts: ArrayList<ContactItem>? = null
    private var selectedContactIds: ArrayList<String>? = null
    lateinit var participantListAdapter: ParticipantListAdapter

    /**
     * In demo mode, the choices are cut to the first three, and a longer duration is capped. For
     * example, 120 becomes 60 and the label shows "1 Hour". It runs before onCreate sets the
     * duration label, so indexOf searches the shortened list.
     */
    private fun getMeetingDuration() {
        if (ConferenceData.isItDemoApp) {
            durationList = listOf(30, 45, 60)
            durationString = listOf("30 Minute", "45 Minute", "1 Hour")
            if (duration > 60) {
                duration = 60
                findViewById<TextView>(ResourceIds.durationVal).text = "1 Hour"
            }
        }
    }

    private fun handleToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * The current ids are passed to the picker. The picked result replaces both lists instead of
     * adding to them, and then the adapter redraws every row.
     */
    fun addParticipants(view: View) {
        ContactPickerActivity.start(
            this,
            ContactType.APP,
            selectedContactIds,
            1000,
            false,
            false,
            object : OnContactPickedListener {
                override fun onContactPicked(
                    contactIdList: MutableList<String>,
                    contacts: MutableList<ContactItem>
                ) {
                    // The casts expect the picker to return ArrayList instances.
                    selectedContactIds = contactIdList as ArrayList<String>?
                    selectedContacts = contacts as ArrayList<ContactItem>?
                    participantListAdapter.notifyDataSetChanged()
                }
            })
    }


    /**
     * The picker starts from the shared calendar. set(year, month, day) keeps the hour and minute,
     * and month is zero-based as in Calendar.
     */
    fun changeDate(view: View) {
        DatePickerDialog2(
            this,
            object : OnDatePickedListener {

                override fun onDatePicked(year: Int, month: Int, day: Int) {
                    calendar.set(year, month, day)

                    updateTimeView()
                }
            },
            calendar
        ).show()
    }

    /**
     * The tapped index points into durationList by the parallel-list rule. Finding the label again
     * with indexOf returns that same index.
     */
    fun changeDuration(view: View) {
        val builderSingle = AlertDialog.Builder(this)

        val arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.select_dialog_singlechoice
        )
        for (str in durationString) {
            arrayAdapter.add(str)
        }

        builderSingle.setAdapter(arrayAdapter) { dialog, which ->
            duration = durationList[which]
            findViewById<TextView>(ResourceIds.durationVal).text =
                durationString[durationList.indexOf(duration)]
            dialog.dismiss()
        }

        builderSingle.show()
    }

    /**
     * The chosen entry is stored in inviteVai and shown as the label.
     */
    fun changeInviteVia(view: View) {
        val builderSingle = AlertDialog.Builder(this)

        val arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.select_dialog_singlechoice
        )
        for (str in inviteVaiList) {
            arrayAdapter.add(str)
        }

        builderSingle.setAdapter(arrayAdapter) { dialog, which ->
            inviteVai = inviteVaiList[which]
            findViewById<TextView>(ResourceIds.inviteVal).text = inviteVai
            dialog.dismiss()
        }

        builderSingle.show()
    }

    /**
     * Hour is in 24-hour form, from 0 to 23. The date part of the calendar is kept.
     */
    fun changeTime(view: View) {
        TimePickerDialog(
            this,
            object : OnTimePickedListener {

                override fun onTimePicked(hour: Int, minute: Int) {
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)

                    updateTimeView()
                }
            },
            calendar
        ).show()
    }

    /**
     * Lists every zone id that TimeZone knows. Picking a zone does not move the calendar;
     * saveSchedule later reads the picked wall-clock time in this zone.
     */
    fun changeTimeZone(view: View) {
        val builderSingle = AlertDialog.Builder(this)

        val arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.select_dialog_singlechoice
        )
        val timeZoneIds = TimeZone.getAvailableIDs()
        for (timezoneId in timeZoneIds) {
            arrayAdapter.add(timezoneId)
        }

        builderSingle.setAdapter(arrayAdapter) { dialog, which ->
            timeZoneId = timeZoneIds[which]
            findViewById<TextView>(ResourceIds.timezoneVal).text = timeZoneId
            dialog.dismiss()
        }

        builderSingle.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.kloudtalk.app.R.layout.activity_schedule_meeting)

        getMeetingDuration()

        handleToolbar()
        updateTimeView()
        // This lookup depends on duration being in the list, which may have been shortened by
        // getMeetingDuration.
        findViewById<TextView>(ResourceIds.durationVal).text =
            durationString[durationList.indexOf(duration)]
        findViewById<TextView>(ResourceIds.inviteVal).text = inviteVai

        timeZoneId = TimeZone.getDefault().id
        findViewById<TextView>(ResourceIds.timezoneVal).text = timeZoneId

        // The lists and the adapter are created only here. participantListAdapter is lateinit, so
        // calling addParticipants before onCreate would throw.
        selectedContacts = ArrayList<ContactItem>()
        selectedContactIds = ArrayList<String>()
        participantListAdapter = ParticipantListAdapter()
        findViewById<RecyclerView>(ResourceIds.rvParticipants).adapter = participantListAdapter
    }

    /**
     * Only the Up button is handled, and it closes the screen; any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                handled = true
            }
        }
        return handled
    }

    /**
     * Checks the name, the agenda and that the time is in the future. It then turns off the save
     * button, builds the JSON body and sends it, and the callback turns the button back on.
     */
    fun saveSchedule(view: View) {
        val postParam = JsonObject()

        val shortDateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa")
        // getOffset gives the zone's offset in milliseconds on the picked date, including any
        // daylight-saving shift. For example, picking 10:00 in a UTC+6 zone on a UTC device gives
        // 10:00 UTC minus 6 h, which is 04:00 UTC.
        val fromTimezoneOffset = TimeZone.getTimeZone(timeZoneId).getOffset(calendar.timeInMillis)
        val toTimezoneOffset = TimeZone.getTimeZone(calendar.timeZone.id).getOffset(calendar.timeInMillis)

        // A blank trimmed name shows a toast and returns before anything is sent.
        if (findViewById<EditText>(ResourceIds.meetingName).text.toString().trim() == "") {
            Toast.makeText(this, "Conference name can to be empty.", Toast.LENGTH_SHORT).show()
            return
        }

        if (findViewById<EditText>(ResourceIds.meetingAgenda).text.toString().trim() == "") {
            Toast.makeText(this, "Conference agenda can not be empty.", Toast.LENGTH_LONG).show()
            return
        }

        // The picked time is read in the selected time zone, so shift it to the device's zone before comparing
        if (calendar.time.time - fromTimezoneOffset + toTimezoneOffset <= System.currentTimeMillis()) {
            Toast.makeText(this, "Conference can not be scheduled in past.", Toast.LENGTH_LONG)
                .show()
            return
        }
        // Turning the button off blocks repeated taps while the request is running; the callback
        // turns it back on after both success and failure.
        findViewById<TextView>(ResourceIds.tvSave).isEnabled = false

        postParam.addProperty("accountID", UserSession.getAccountId())
        postParam.addProperty(
            "conferenceName",
            findViewById<EditText>(ResourceIds.meetingName).text.toString()
        )
        // Formats the calendar's wall-clock fields in the device zone with a 12-hour clock. For
        // example, 14:30 becomes "02:30:00 PM". The "timezone" field tells which zone that time
        // belongs to.
        postParam.addProperty("conferenceFrom", shortDateFormat.format(calendar.time))
        postParam.addProperty("duration", duration.toString())
        postParam.addProperty("isRecurring", "0")
        postParam.addProperty(
            "conferenceAgenda",
            findViewById<EditText>(ResourceIds.meetingAgenda).text.toString()
        )
        postParam.addProperty(
            "conferenceWaitingRoom",
            findViewById<MaterialCheckBox>(ResourceIds.waitingRoom).isChecked
        )
        postParam.addProperty("email", true)
        // Builds one comma-separated string from the email field of each contact, in the order the
        // picker returned them.
        var emails = ""

        selectedContacts?.let { list ->
            for (contact in list) {
                emails += ",${contact.email}"
            }

            if (emails.endsWith(",")) {
                emails = emails.substring(0, emails.length - 1)
            }
        }

        postParam.addProperty("participants", emails)
        postParam.addProperty("timezone", timeZoneId)

        val mURLString = DialerService.baseUrl
        "Conference Api: Body Param$postParam"
        var context = try {
            AppContextHolder.getInstance().context
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        Ion.with(this).load("GET", DialerService.baseUrl + "kloudtalk/api/addConference")
            .addHeader("x-auth-token", UserSession.getAuthToken())
            .setJsonObjectBody(postParam).asJsonObject().setCallback { error, result ->
                "Conference Api: Response $result"
                // Success needs both no error and a parsed body. The "message" field from the
                // response is shown, and the screen closes.
                if (error == null && result != null) {
                    Toast.makeText(this, result.get("message").asString, Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    Toast.makeText(this, "Failed to create conference", Toast.LENGTH_LONG).show()
                }
                findViewById<TextView>(ResourceIds.tvSave).isEnabled = true
            }
    }

    /**
     * Both formats use the device zone, the same zone as the calendar, so the labels show the
     * picked values. For example, 14:05 shows as "02:05 PM".
     */
    fun updateTimeView() {
        val shortDateFormat = SimpleDateFormat("dd/MM/yyyy")
        val shortTimeFormat = SimpleDateFormat("hh:mm aa")

        findViewById<TextView>(ResourceIds.dateVal).text = shortDateFormat.format(calendar.time)
        findViewById<TextView>(ResourceIds.timeVal).text = shortTimeFormat.format(calendar.time)
    }

    inner class ParticipantListViewHolder(val binding: QuoteeBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    /**
     * Reads selectedContacts straight from the activity and reports zero rows when the list is
     * null.
     */
    inner class ParticipantListAdapter : RecyclerView.Adapter<ParticipantListViewHolder>() {

        override fun getItemCount(): Int {
            return selectedContacts?.size ?: 0
        }

        override fun onBindViewHolder(holder: ParticipantListViewHolder, position: Int) {
            val contact = selectedContacts?.get(position)
            if (contact == null) {
                holder.binding.invalidateAll()
            }
            holder.binding.quoteeName.text = contact!!.displayName
            ImageUtil.loadImageWithPlaceholder(
                this@ScheduleMeetingActivity,
                AppUtils.resolveDisplayName(contact.processedNumber),
                holder.binding.contactImage,
                contact.displayName
            )
            holder.binding.divider.visibility = View.GONE
            // The listener keeps the position from bind time. notifyDataSetChanged rebinds every
            // row, so each listener then gets the current position. Removing the entry from both
            // lists keeps them in step.
            holder.binding.removeIcon.setOnClickListener {
                selectedContacts?.removeAt(position)
                selectedContactIds?.removeAt(position)
                notifyDataSetChanged()
            }
        }


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ParticipantListViewHolder {

            // Inflates each row through data binding without attaching it to the parent, as
            // RecyclerView requires.
            return ParticipantListViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(this@ScheduleMeetingActivity),
                    com.kloudtalk.app.R.layout.group_chat_creation_group_member_single_item, parent, false
                )
            )
        }
    }
}
