/*
 * Shows a PBX contact's detail screen for one number, taken either from a keyNumber extra or from
 * a whole contact passed in the intent. Mute state lives in DialerPreferences under keys made by
 * appending fixed suffixes to that number. A mute counts as active only while its stored end time
 * is later than now, and expired entries are deleted when read. Favorite state is held in
 * isFavorite, flipped from the menu and handed to ToggleFavoriteTask. The star icon mirrors
 * isFavorite, and mute changes go out on the EventBus for onEvent to redraw.
 */
package com.elvalio.itelmobiledialer.contact.details

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.message.util.ThemeConfig
import app.contact.details.ContactActionListener
import app.contact.details.LoadContactDetailsTask
import app.contact.details.ToggleFavoriteTask
import app.dialer.ui.BaseDialerActivity
import app.event.BaseEvent
import app.event.EventBus
import app.event.EventListener
import app.event.StatusEvent
import app.resources.ids.ResourceIds
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.Config.GuiType
import com.elvalio.itelmobiledialer.appDatabase.Executor
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent
import com.elvalio.itelmobiledialer.util.AppIconNotification
import h.c0.e.contacts.DialerPreferences

/**
 * Implements EventListener so that mute broadcasts can be answered by redrawing the mute row.
 */
class PbxContactDetailsActivity : BaseDialerActivity(), EventListener {

    /**
     * The keyNumber extra, or in the contactFromServer case the contact's processed number.
     */
    lateinit var keyNumber: String
    /**
     * Filled in onCreate only when the activity is started with the contactFromServer extra.
     */
    @JvmField
    var contactDetails: Contact? = null
    /**
     * True only for the contactFromServer launch path.
     */
    var isFromServer = false
    /**
     * reload clears this before starting a new LoadContactDetailsTask.
     */
    @JvmField
    var isLoaded = false
    @JvmField
    var isSubscriber = false

    /**
     * Stays null until onCreateOptionsMenu runs, so earlier updateFavoriteIcon calls change
     * nothing.
     */
    var favoriteMenuItem: MenuItem? = null
    @JvmField
    var isFavorite = false
    /**
     * Stays 0 until the menu is created.
     */
    var iconColor = 0

    @JvmField
    val clickListener: View.OnClickListener = ContactActionListener(this)

    @JvmField
    var userNumbers = ArrayList<UserNumber>()



    /**
     * Works on the given number rather than the keyNumber field. It broadcasts the result instead
     * of drawing it.
     */
    fun refreshMuteStatus(keyNumber: String) {

        var isMute = false
        // A stored value of -1 means no mute end time exists, so the number is treated as unmuted.
        if (DialerPreferences.getLong((keyNumber + "RING_MUTE_STATUS"), -1) != -1L) {
           isMute =  isMuteActive(keyNumber + "NOTIFICATION_MUTE_STATUS", keyNumber + "RING_MUTE_STATUS")
        }
        val statusEvent = StatusEvent(keyNumber, isMute)
        EventBus.getInstance().dispatch(DialerEvent.MuteOrUnMuteChangeEvent, statusEvent)
    }

    @SuppressLint("SetTextI18n")
    fun updateMuteIcon() {

        // Same check as refreshMuteStatus, but for this screen's keyNumber.
        val isMute = if (DialerPreferences.getLong((keyNumber + "RING_MUTE_STATUS"), -1) != -1L) {
            isMuteActive( keyNumber + "NOTIFICATION_MUTE_STATUS", keyNumber + "RING_MUTE_STATUS")
        } else {
            false
        }
        // While muted, the label offers "Mute Off", and the icon shows audio off.
        if (isMute) {
            findViewById<ImageView>(ResourceIds.ivMute).setImageResource(R.drawable.ic_audio_off)
            findViewById<TextView>(ResourceIds.tvMute).text = "Mute Off"
        }
        else{
            findViewById<ImageView>(ResourceIds.ivMute).setImageResource(R.drawable.ic_audio_on)
            findViewById<TextView>(ResourceIds.tvMute).text = "Mute"
        }
    }

    /**
     * The literal text "null" counts as empty, like null and "". For example, "null" gives false
     * and "42" gives true.
     */
    fun hasValue(value: String?) = !"null".equals(value) && !TextUtils.isEmpty(value)


    // Returns whether the mute period is still running; expired entries are cleared.
    fun isMuteActive(isMute: String, isMuteForTime: String): Boolean {

        // A missing entry reads as -1, which is below any current time, so it also returns false.
        // For example, an end time of 1000 with the clock at 2000 deletes both keys and returns
        // false.
        if (DialerPreferences.getLong(isMuteForTime, -1) < System.currentTimeMillis()) {
            DialerPreferences.remove2(isMute)
            DialerPreferences.remove2(isMuteForTime)
            return false
        } else {
            return true
        }
    }

    fun updateFavoriteIcon() {
        if (isFavorite) {
            favoriteMenuItem?.setIcon(R.drawable.ic_star_filled)
        } else {
            favoriteMenuItem?.setIcon(R.drawable.ic_star_outline)
        }

        // Tints whichever star drawable was just set with iconColor.
        favoriteMenuItem?.icon?.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)


    }

    /**
     * A null view is ignored. A value without content hides the view and leaves its old text in
     * place.
     */
    fun bindText(view: TextView?, value: String?) {
        if (hasValue(value)) {
            view?.text = value
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    // Redraws the mute and favorite state once the details are shown.
    fun refreshViews() {
        updateMuteIcon()
        updateFavoriteIcon()
    }

    // Reads the contact again from the database and redraws the screen.
    fun reload() {
        isLoaded = false
        Executor.ex(LoadContactDetailsTask(this))
    }

    /**
     * Only MuteOrUnMuteChangeEvent is handled. It always returns false.
     */
    override fun onEvent(dialerEvent: DialerEvent?, e: BaseEvent?): Boolean {
        when (dialerEvent) {
            DialerEvent.MuteOrUnMuteChangeEvent -> {
                val statusEvent = e as StatusEvent
                updateMuteIcon()
            }
            else -> {}
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When both extras are present, keyNumber wins and contactFromServer is ignored.
        if (intent.hasExtra("keyNumber")) {
            keyNumber = intent.getStringExtra("keyNumber")
        } else if (intent.hasExtra("contactFromServer")) {
            contactDetails = intent.getParcelableExtra<Parcelable>("contactFromServer") as Contact
            // Uses the contact's processedNumber as the key for mute lookups.
            keyNumber = contactDetails!!.processedNumber
            isFromServer = true
        } else {
            finish()
        }
        // The layout depends on ThemeConfig.listType, so both layouts must provide the ResourceIds
        // views used here.
        setContentView(if (ThemeConfig.listType == GuiType.KloudTalk) R.layout.activity_pbx_contact_details_kloud_talk else R.layout.activity_pbx_contact_details)
        // Started after setContentView, so the views already exist for the task's results.
        Executor.ex(LoadContactDetailsTask(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.pbx_contact_details_menu, menu)
        iconColor = (AppIconNotification.O(this, R.attr.colorOnPrimary));
        favoriteMenuItem = menu?.findItem(R.id.actionFavorite)
        // iconColor is set just above, so the first star is tinted correctly.
        updateFavoriteIcon()

        var iconDrawable: Drawable? = null
        if (menu != null) {
            val item = menu.getItem(0)
            if (item != null) {
                iconDrawable = item.icon
            }
        }
        // mutate() keeps this tint from spreading to other users of the same drawable.
        iconDrawable?.mutate()?.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.actionFavorite -> {
                // Flipped before ToggleFavoriteTask is queued, so the task receives the new value.
                isFavorite = !isFavorite
                Executor.ex(ToggleFavoriteTask(this))
            }
        }
        // Returns true for every item, including unhandled ones.
        return true
    }

    object Launcher {
        @JvmStatic
        fun start(context: Context, keyNumber: String) {
            val contactDetailsIntent = Intent(context, PbxContactDetailsActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows start to be called with a non-activity Context.
            contactDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            contactDetailsIntent.putExtra("keyNumber", keyNumber)
            context.startActivity(contactDetailsIntent)
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

    }
}
