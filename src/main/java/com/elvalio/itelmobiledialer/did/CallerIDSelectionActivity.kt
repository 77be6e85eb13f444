/*
 * Shows the user's caller ID numbers as a list of radio-button rows and saves the one the user
 * picks as the outgoing phone. onCreate creates the handler and adapter, shows the current phone,
 * observes the user's numbers through CallerIdListObserver and starts an asynchronous GET for
 * assigned numbers whose result goes to CallerIdLoadCallback. Row clicks reach
 * CallerIdItemClickListener with the row position, and selectCallerId clears every flag, stores
 * the choice, redraws the list and posts RegistrationRestarter after a delay. Because handler and
 * adapter are lateinit and set only in onCreate, selectCallerId must not run before onCreate.
 */
package com.elvalio.itelmobiledialer.did

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import h.c0.e.contacts.DialerPreferences
import h.c0.e.contacts.UserSession
import app.did.ui.CallerIdEntry as CallerIdItem
import app.did.ui.CallerIdItemClickListener
import app.did.ui.CallerIdListObserver
import app.did.ui.CallerIdLoadCallback
import app.did.ui.RegistrationRestarter
import app.dialer.ui.AppContextHolder
import app.dialer.ui.BaseDialerActivity
import app.ui.binding.ContactItemBaseBinding
import com.kloudtalk.app.R
import com.koushikdutta.ion.Ion
import com.elvalio.itelmobiledialer.account.editProfile.UserNumberViewModel
import com.elvalio.itelmobiledialer.service.DialerService
import kotlin.jvm.internal.Ref

class CallerIDSelectionActivity : BaseDialerActivity() {

    // ── Models ──────────────────────────────────────────────────────────────
    @JvmField
    var callerIdItems = ArrayList<CallerIdItem>()
    @JvmField
    var pendingItems = ArrayList<CallerIdItem>()
    @JvmField
    var fetchedItems = ArrayList<CallerIdItem>()
    lateinit var defaultCallerIdItem: CallerIdItem

    companion object {
        const val defaultIndex = 0
    }

    lateinit var handler: Handler
    /**
     * Key under which selectCallerId stores the chosen item's index, encrypted and as a string.
     */
    val didIdKey = "did_id"

    // ── Adapter ──────────────────────────────────────────────────────────────
    lateinit var adapter: CallerIdAdapter

    // ── SelectCallerId ────────────────────────────────────────────────────────
    fun selectCallerId(callerIdItem : CallerIdItem) {

        // Clearing every flag first means that afterwards only the passed item is flagged,
        // provided it is in callerIdItems.
        for (item in callerIdItems)
            item.selected = false

        // The number goes into the session and the index goes into encrypted preferences, so index
        // 3 is stored as "3".
        UserSession.putString("phone", callerIdItem.number)
        DialerPreferences.putEncryptedValue(didIdKey, callerIdItem.index.toString())
        val customCallerIdValueTextView = findViewById<TextView>(R.id.tvCallerIdValue)
        // The label is read back from UserSession rather than from the item, so it shows whatever
        // getPhone returns after the put above.
        customCallerIdValueTextView.text = UserSession.getPhone()

        callerIdItem.selected = true
        // Rebinding every row redraws each radio icon from the selected flags just set.
        adapter.notifyDataSetChanged()
        // Each call posts a new RegistrationRestarter 500 ms later on the main looper, and earlier
        // posts are not removed.
        handler.postDelayed(RegistrationRestarter(this), 500)
    }

    // ── onCreate ─────────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_callerid_selection)

        handler = Handler(Looper.getMainLooper())
        // The default entry has an empty number and index -1, and it starts selected only when the
        // session phone equals the default phone.
        defaultCallerIdItem = CallerIdItem("Default", "", -1)
        if (UserSession.getPhone() == UserSession.getDefaultPhone()) {
            defaultCallerIdItem.selected = true
        }

        adapter = CallerIdAdapter()
        findViewById<RecyclerView>(R.id.rvCallerIds).adapter = adapter
        // callerIdItems is still empty here, so the list shows no rows until items are added to
        // it.
        adapter.notifyDataSetChanged()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar

        val customCallerIdValueTextView = findViewById<TextView>(R.id.tvCallerIdValue)
        customCallerIdValueTextView.text = UserSession.getPhone()

        ab?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }


        val userNumberViewModel = ViewModelProvider(this).get(UserNumberViewModel::class.java)

        // Observing with this activity as owner ties delivery to the activity's lifecycle.
        userNumberViewModel.getUserNumbers().observe(this, CallerIdListObserver(this))


        // ── Assigned DID numbers ──────────────────────────────────────────
        val apiId = "kloudtalk/api/getAssignedDIDNumber"
        // The parent account ID is appended to the query string as is, without encoding.
        val param = "?parentAccountID=${UserSession.getParentAccountId()}"
        val url = DialerService.baseUrl + apiId + param
        // A mutable holder starting as false, shared with the load callback so it can read and
        // change it.
        val selectedFound = Ref.BooleanRef()

        // The loading layout is made visible before the request starts.
        findViewById<LinearLayout>(R.id.loading_layout).visibility = View.VISIBLE
        try {
            AppContextHolder.getInstance().context
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Ion runs the GET asynchronously and hands the JSON result to CallerIdLoadCallback.
        Ion.with(this)
            .load("GET", url)
            .asJsonObject()
            .setCallback(CallerIdLoadCallback(this, selectedFound))

    }

    // ── Options menu ──────────────────────────────────────────────────────────
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Up/home closes the screen, and every other item returns false so it is handled
        // elsewhere.
        android.R.id.home -> { finish(); true }
        else -> false
    }



    // ── VH ───────────────────────────────────────────────────────────────────
    inner class ItemViewHolder(
        val binding: ContactItemBaseBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    // ── Adapter ───────────────────────────────────────────────────────────────
    inner class CallerIdAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Only entries in callerIdItems are shown.
         */
        override fun getItemCount() = callerIdItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ContactItemBaseBinding>(
                LayoutInflater.from(this@CallerIDSelectionActivity), R.layout.caller_id_list_single_item_kloud_talk, parent, false
            )
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            (holder as ItemViewHolder).let { itemViewHolder ->
                itemViewHolder.binding.labelText.text = callerIdItems[position].name
                // Adds a leading "+" only when it is missing, so "123" becomes "+123" and "+123"
                // stays the same.
                itemViewHolder.binding.detailText.text = if(callerIdItems[position].number.startsWith("+")) callerIdItems[position].number else "+${callerIdItems[position].number}"

                // The icon is chosen from the item's selected flag.
                if (callerIdItems[position].selected) {
                    itemViewHolder.binding.iconView.setImageResource(R.drawable.ic_radio_button_checked)
                } else {
                    itemViewHolder.binding.iconView.setImageResource(R.drawable.ic_radio_button_unchecked)
                }

                // The listener keeps the position from bind time and receives this activity.
                itemViewHolder.binding.root.setOnClickListener(
                    CallerIdItemClickListener(this@CallerIDSelectionActivity, position)
                )

            }
        }
    }
}
