/*
 * Shows the access numbers parsed from SIPProvider's raw list, marks the one currently stored in
 * DialerPreferences, offers a text field for a number that is not in that list, and requests the
 * caller ID list from the server. Every onResume re-reads the stored number, rebuilds the parsed
 * items and a fresh adapter, then runs updateUserEntry and loadAccessNumbers in that order. The
 * stored number is held in currentAccessNumber, which both the row binding and the text watcher
 * compare against. The click listeners and the request callback all receive this activity, and the
 * adapters reach it through their inner-class link.
 */
package com.elvalio.itelmobiledialer.accessNumberCallerId

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.customview.NonScrollListView
import com.elvalio.itelmobiledialer.signalling.SIPProvider
import com.elvalio.itelmobiledialer.util.AppLogger
import app.accessnumber.AccessNumber
import app.accessnumber.AddCallerIdClickListener
import app.accessnumber.CallerIdSelectListener
import app.accessnumber.DeleteCallerIdClickListener
import app.accessnumber.ClearAccessNumberClickListener
import app.accessnumber.SubmitAccessNumberClickListener
import app.accessnumber.ClearCallerIdListener
import app.accessnumber.CallerIdListUpdater
import app.callerid.api.CallerIdApi
import app.callerid.api.CallerIdListCallback
import app.dialer.ui.BaseDialerActivity
import app.dialer.ui.ToolbarHelper
import app.fileapi.transfer.ApiClient
import app.resources.ids.ResourceIds
import app.ui.binding.ImageTextBinding
import app.ui.binding.CallerIdItemBaseBinding
import h.c0.e.contacts.DialerPreferences

class AccessNumberWithCallerIdSettingsActivity : BaseDialerActivity() {

	companion object {
		const val DEFAULT_INDEX = 0
	}

	val handler: Handler = Handler()

	/**
	 * Cleared and refilled on every resume. The ArrayAdapter is built over this same list, so it
	 * always shows what was parsed last.
	 */
	var accessNumberItems: ArrayList<AccessNumber> = ArrayList()
	var accessNumbers: ArrayList<String> = ArrayList()

	lateinit var accessNumberAdapter: AccessNumberAdapter

	/**
	 * Empty until the first onResume. It is compared by plain string equality, so a number that
	 * differs only in formatting counts as a different number.
	 */
	var currentAccessNumber = ""

	@JvmField
	val callerIds: ArrayList<String> = ArrayList()

	/**
	 * Kept so the next updateUserEntry can detach it. Without it, each resume would stack one more
	 * watcher on the same field.
	 */
	private var userEntryWatcher: TextWatcher? = null

	/**
	 * Only the four icon listeners are wired here. The data is loaded in onResume so it is
	 * refreshed each time the screen comes back.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_fixed_access_number_with_caller_id_settings)
		ToolbarHelper.setupToolbar(this, getString(R.string.zipDial), true)
		findViewById<ImageView>(ResourceIds.ivAdd).setOnClickListener(AddCallerIdClickListener(this))
		findViewById<ImageView>(ResourceIds.ivClear).setOnClickListener(ClearCallerIdListener(this))
		findViewById<ImageView>(ResourceIds.ivAddUserEnteredAccessNumber).setOnClickListener(SubmitAccessNumberClickListener(this))
		findViewById<ImageView>(ResourceIds.ivClearAccessNumber).setOnClickListener(ClearAccessNumberClickListener(this))
	}


	/**
	 * Every menu item is reported as consumed, but only the home button closes the screen.
	 */
	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		if (item?.itemId == android.R.id.home) {
			finish()
		}
		return true
	}

	override fun onResume() {
		super.onResume()
		currentAccessNumber = DialerPreferences.getDecryptedString("access", "")
		// Clearing first keeps repeated resumes from duplicating the rows.
		accessNumberItems.clear()

		val rawAccessNumbers = SIPProvider.getInstance().rawAccessNumber
		for (number in rawAccessNumbers) {
			AppLogger.log(number)
			accessNumberItems.add(AccessNumber.parse(number))
		}
		// A resource id of 0 is passed because getView inflates its own layout and never uses the
		// ArrayAdapter default.
		accessNumberAdapter = AccessNumberAdapter(
			this,
			0,
			accessNumberItems
		)
		findViewById<NonScrollListView>(ResourceIds.lvAccessNumber).apply { adapter = accessNumberAdapter }
		// This must follow the rebuild of accessNumberItems, since updateUserEntry checks the
		// stored number against that list.
		updateUserEntry()
		loadAccessNumbers()
	}

	/**
	 * Labels rows by their position, not by their number. For example, position 0 reads as the
	 * access-number string followed by "1".
	 */
	inner class AccessNumberAdapter(
		context: Context,
		resource: Int,
		objects: List<AccessNumber>
	) : ArrayAdapter<AccessNumber>(context, resource, objects) {

		val handler: Handler = Handler()

		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			var view: View
			val holder: AccessNumberItemHolder

			// Only the first inflation creates a holder, which is kept in the view tag. Recycled
			// views read the holder back instead of looking up their children again.
			if (convertView == null) {
				val binding: ImageTextBinding = DataBindingUtil.inflate(
					LayoutInflater.from(context),
					R.layout.access_number_list_single_item,
					parent,
					false
				)
				holder = AccessNumberItemHolder(
					binding
				)
				view = binding.root
				view.tag = holder
			} else {
				view = convertView
				holder = view.tag as AccessNumberItemHolder
			}

			val item = getItem(position)

			holder.binding.label.text = "${getString(R.string.accessNumber)} ${position + 1}"
			// INVISIBLE keeps the marker's space in the row, so only the matching row shows it and
			// the other labels do not shift.
			if (currentAccessNumber == item?.number) {
				holder.binding.image.visibility = View.VISIBLE
			} else {
				holder.binding.image.visibility = View.INVISIBLE
			}

			// Set on every bind, because a recycled view would otherwise keep the listener of the
			// item it showed before.
			view.setOnClickListener(CallerIdSelectListener(
				item, this@AccessNumberWithCallerIdSettingsActivity, this
			))

			return view
		}

	}

	/**
	 * Each row shows one caller ID string and a delete icon. The icon's listener captures the row
	 * position at bind time together with this adapter and the activity.
	 */
	inner class CallerIdAdapter(
		context: Context,
		resource: Int,
		objects: MutableList<String>
	) : ArrayAdapter<String>(context, resource, objects) {
		val handler: Handler = Handler()

		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			var view: View
			val holder: CallerIdItemHolder

			if (convertView == null) {
				val binding: CallerIdItemBaseBinding = DataBindingUtil.inflate(
					LayoutInflater.from(context),
					R.layout.caller_id_list_single_item,
					parent,
					false
				)
				holder = CallerIdItemHolder(
					binding
				)
				view = binding.root
				view.tag = holder
			} else {
				view = convertView
				holder = view.tag as CallerIdItemHolder
			}
			holder.binding.labelText.text = getItem(position)
			holder.binding.iconView.setOnClickListener(
				DeleteCallerIdClickListener(
					this,
					position,
					this@AccessNumberWithCallerIdSettingsActivity
				)
			)

			return view
		}

	}

	/**
	 * Sends a "type"="get" request for the caller ID list, with CallerIdListUpdater(this) as the
	 * result handler. showLoading first hides the add icon and disables clear until showContent is
	 * called.
	 */
	fun loadAccessNumbers() {
		showLoading()
		val callerIdApi = CallerIdApi.getInstance()
		val urlParams = hashMapOf("type" to "get")
		ApiClient.getInstance().sendRequest(
			"/api/callerIDAPI.jsp",
			urlParams,
			callerIdApi.defaultParams, CallerIdListCallback(
				callerIdApi,
				CallerIdListUpdater(this)
			)
		)
	}

	/**
	 * entryAdded is true only when the stored number matches no parsed item. Then the field shows
	 * that number with the cursor at its end, next to a check icon. For example, stored "123"
	 * against items ["456"] fills the field. If the stored number is one of the items, the field
	 * is emptied and the add icon is shown.
	 */
	fun updateUserEntry() {
		var entryAdded = true
		for (accessNumber in accessNumberItems) {
			if (currentAccessNumber == accessNumber.number) {
				entryAdded = false
				break
			}
		}
		if (entryAdded) {
			findViewById<EditText>(ResourceIds.etUserEnteredAccessNumber).apply {
				setText(currentAccessNumber)
				setSelection(currentAccessNumber.length)
			}
			findViewById<ImageView>(ResourceIds.ivAddUserEnteredAccessNumber).setImageResource(
				R.drawable.ic_check
			)

		} else {
			findViewById<EditText>(ResourceIds.etUserEnteredAccessNumber).apply {
				setText("")
				setSelection(0)
			}
			findViewById<ImageView>(ResourceIds.ivAddUserEnteredAccessNumber).setImageResource(R.drawable.ic_add)
		}
		// The icon switches to a check whenever the typed text equals the stored number, and to an
		// add icon otherwise. Each call replaces the watcher registered by the previous call.
		val userEntryField = findViewById<EditText>(ResourceIds.etUserEnteredAccessNumber)
		userEntryWatcher?.let { userEntryField.removeTextChangedListener(it) }
		val watcher =
			object : TextWatcher {
				override fun afterTextChanged(p0: Editable?) {
				}

				override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
				}

				override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
					// A null sequence gives null, which never equals the non-null stored string,
					// so the add icon is shown.
					if (currentAccessNumber == p0?.toString()) {
						findViewById<ImageView>(ResourceIds.ivAddUserEnteredAccessNumber).setImageResource(
							R.drawable.ic_check
						)
					} else {
						findViewById<ImageView>(ResourceIds.ivAddUserEnteredAccessNumber).setImageResource(
							R.drawable.ic_add
						)
					}
				}

			}
		userEntryWatcher = watcher
		userEntryField.addTextChangedListener(watcher)
	}

	/**
	 * Pairs with showContent: the progress bar and the add icon swap visibility, and clear is
	 * disabled while a request is pending.
	 */
	fun showLoading() {
		findViewById<ImageView>(ResourceIds.ivAdd).visibility = View.GONE
		findViewById<ProgressBar>(ResourceIds.progress).visibility = View.VISIBLE
		findViewById<ImageView>(ResourceIds.ivClear).isEnabled = false
	}

	fun showContent() {
		findViewById<ImageView>(ResourceIds.ivAdd).visibility = View.VISIBLE
		findViewById<ProgressBar>(ResourceIds.progress).visibility = View.GONE
		findViewById<ImageView>(ResourceIds.ivClear).isEnabled = true
	}

	/**
	 * Cache a row binding in the view tag so recycled rows can be rebound without looking up their
	 * views again.
	 */
	class CallerIdItemHolder(
		var binding: CallerIdItemBaseBinding
	)

	class AccessNumberItemHolder(
		var binding: ImageTextBinding
	)
}
