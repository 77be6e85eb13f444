/*
 * Edit-profile screen for the signed-in user: it fills the form from UserSession, lets the user
 * pick a role and call type from single-choice dialogs, add or delete phone numbers, change the
 * picture, and save. The activity finds the views and hands the text fields to a
 * KloudTalkEditProfileHelper, which checks for unsaved changes and does the saving. Because the
 * activity implements KloudTalkProfileUpdateListener and passes itself as `this` to the helper,
 * its overrides at the end can switch the sync and Save indicators and reload the form. Phone
 * numbers reach the RecyclerView from UserNumberViewModel LiveData, separately from the helper.
 */
package com.elvalio.itelmobiledialer.account.editProfile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber
import com.elvalio.itelmobiledialer.contact.details.SinglePhoneNumberAdapterType
import com.elvalio.itelmobiledialer.customview.RoundedImageView
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil
import com.elvalio.itelmobiledialer.util.AppLogger as I

import app.account.ForwardingOptions
import app.account.RoleNames
import app.dialer.ui.BaseDialerActivity
import app.chat.media.AppUtils
import app.contact.details.PhoneNumberAdapter
import app.contact.details.OnPhoneNumberDeleteListener
import app.ui.binding.CountryCodeInputBinding
import h.c0.e.contacts.UserSession

class KloudTalkEditProfileActivity : BaseDialerActivity(), KloudTalkProfileUpdateListener {

    lateinit var helper: KloudTalkEditProfileHelper

    val TAG = "KloudTalkEditProfile"
    /**
     * Stamped as the action of every number built in addNumber, while deleted numbers get
     * CONTACT_ACTION_DELETE (2), so the helper gets a number together with what to do with it.
     */
    var CONTACT_ACTION_ADD = 0
        private set
    val CONTACT_ACTION_DELETE = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile_kloud_talk)
        handleToolBar()
        watchUserNumberViewModel()
        initHelper()
    }

    private fun handleToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * The fields are set before init() so that init can read them.
     */
    private fun initHelper() {
        helper = KloudTalkEditProfileHelper(this)
        helper.etFullName = findViewById(R.id.etFullName)
        helper.etEmail = findViewById(R.id.etEmail)
        helper.etAltEmail = findViewById(R.id.etAltEmail)
        helper.etJobTittle = findViewById(R.id.etJobTitle)
        helper.etRole = findViewById(R.id.etRole)
        helper.etCallType = findViewById(R.id.etCallType)
        helper.init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up goes through the unsaved-changes check instead of finishing at once; other
                // items return false without calling super.
                saveAlertDialogBeforeFinish()
                return true
            }
            else -> false
        }
    }

    /**
     * With unsaved changes, "yes" saves and dismisses but leaves the screen open, and "no" drops
     * the changes and finishes; with none it finishes directly.
     */
    private fun saveAlertDialogBeforeFinish() {
        if (helper.isEditProfileDirty()) {
            val builder = AppUtils.createDialogBuilder(this)
            builder.setMessage("You have unsaved modifications. Do you want to save these")
            builder.setPositiveButton(R.string.yes) { dialogInterface, _ ->
                helper.saveProfile()
                dialogInterface.dismiss()
            }

            builder.setNegativeButton(R.string.no) { dialogInterface, _ ->
                dialogInterface.dismiss()
                finish()
            }
            builder.show()
        } else {
            finish()
        }
    }

    private fun watchUserNumberViewModel() {

        val adapter = PhoneNumberAdapter(this, SinglePhoneNumberAdapterType.EDIT_PROFILE, object : OnPhoneNumberDeleteListener {
            override fun onPhoneNumberDelete(userNumber: UserNumber) {
                userNumber.action = CONTACT_ACTION_DELETE
                helper.deleteNumber(userNumber)
            }
        })

        findViewById<RecyclerView>(R.id.rvNumberList).adapter = adapter

        // Scoped to this activity, so the same view model instance is kept across configuration
        // changes.
        val viewModel = ViewModelProvider(this).get(UserNumberViewModel::class.java)
        viewModel.getUserNumbers().observe(this) { allContacts ->
            adapter.numbers = allContacts as ArrayList<UserNumber>
            // Every row is rebound because the whole list is replaced on each emission.
            adapter.notifyDataSetChanged()
        }
    }

    fun saveProfile(view: View) {
        helper.saveProfile()
    }

    /**
     * Builds the add-number dialog with data binding; its own listeners dismiss it, so the builder
     * gets no buttons.
     */
    fun addNumber(view: View) {
        val builder = AppUtils.createDialogBuilder(this)
        val addNewNumberDialogBinding = DataBindingUtil.inflate<CountryCodeInputBinding>(LayoutInflater.from(this), R.layout.dialog_add_new_number, null, false)
        // The picker starts on the session's country code.
        addNewNumberDialogBinding.countryCodePicker.setCountryForPhoneCode(UserSession.getCountryCode())
        builder.setView(addNewNumberDialogBinding.getRoot())
        val alertDialog = builder.create()
        addNewNumberDialogBinding.addButton.setOnClickListener { view ->
            val strPhone = addNewNumberDialogBinding.numberInput.text.toString()
            val countryCode = addNewNumberDialogBinding.countryCodePicker.selectedCountryCode
            val strIso = addNewNumberDialogBinding.labelInput.text.toString()
            // The phone must be non-empty (spaces count) and the label must have a non-space
            // character. For example, phone "5551234" with label "Work" becomes a UserNumber with
            // action 0, and the dialog closes; otherwise a message shows and the dialog stays
            // open.
            if (strPhone.isNotEmpty() && !strIso.isBlank()) {
                val userNumber = UserNumber(strPhone, strIso, 0, 0L, countryCode, CONTACT_ACTION_ADD)
                helper.addNumber(userNumber)
                alertDialog.dismiss()
            } else {
                I.showMessage("Provide valid input")
            }

        }
        addNewNumberDialogBinding.cancelButton.setOnClickListener { v -> alertDialog.dismiss() }
        alertDialog.show()
    }

    fun changeCallType(view: View) {
        val builder = AlertDialog.Builder(this)
        val dialogList = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)
        for (i in ForwardingOptions.directions) {
            dialogList.add(i)
        }

        // The tapped index maps back to ForwardingOptions.directions because the adapter was
        // filled from it in the same order.
        builder.setAdapter(dialogList) { dialognterface, i ->
            val editTextCallType = findViewById<TextInputEditText>(R.id.etCallType)
            editTextCallType.setText(ForwardingOptions.directions[i])
            dialognterface.dismiss()
            // Rechecks the Save button, since changing the text alone does not.
            helper.checkSaveVisibility()
        }
        builder.show()
    }

    fun changeImage(view: View) {
        helper.changeProfilePicture()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        helper.onActivityResult(requestCode, resultCode, data)
    }

    fun changeRole(view: View) {
        val builder = AlertDialog.Builder(this)
        val dialogList = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)
        val roleNames = ArrayList<String>()
        // Names are listed in the map's key order, and the non-null ones go into roleNames in that
        // order; the tapped position indexes roleNames.
        for (i in RoleNames.roleNames.keys) {
            val role = RoleNames.roleNames[i]
            dialogList.add(role)
            if (role != null) {
                roleNames.add(role)
            }
        }

        builder.setAdapter(dialogList) { dialog, position ->
            val editTextRole = findViewById<TextInputEditText>(R.id.etRole)
            editTextRole.setText(roleNames[position])
            dialog.dismiss()
            helper.checkSaveVisibility()
        }

        builder.show()
    }

    override fun showProfilePicture(imageUri: Uri) {
        // R.drawable.person is passed as the fallback image for the profile picture.
        ImageUtil.loadImageUri(this, imageUri, findViewById<RoundedImageView>(R.id.ivProfileImage), R.drawable.person)
    }

    /**
     * Shows the sync icon and label and hides Save while a sync runs; the sync_anim animation
     * plays on the icon until hideSync clears it.
     */
    override fun showSync() {
        findViewById<ImageView>(R.id.ivSync).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSync).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSave).visibility = View.GONE
        findViewById<ImageView>(R.id.ivSync).startAnimation(AnimationUtils.loadAnimation(this, R.anim.sync_anim))
    }

    override fun hideSync() {
        // The animation is cleared before the view is hidden, so it does not keep running on a
        // gone view.
        findViewById<ImageView>(R.id.ivSync).clearAnimation()
        findViewById<ImageView>(R.id.ivSync).visibility = View.GONE
        findViewById<TextView>(R.id.tvSync).visibility = View.GONE
        // Runs after ivSync is GONE, so that if this leads to showSave, its visibility check
        // passes.
        helper.checkSaveVisibility()
    }

    override fun hideSave() {
        findViewById<TextView>(R.id.tvSave).visibility = View.GONE
    }

    override fun showSave() {
        // Save stays hidden while a sync is running
        if (findViewById<ImageView>(R.id.ivSync).visibility == View.GONE) {
            findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
        }

    }

    /**
     * Refills every field from UserSession. The role is looked up in RoleNames.roleNames with the
     * session role id as the key, while the call type uses the session value as a position in
     * ForwardingOptions.directions, the list that changeCallType offers.
     */
    override fun loadAndShowData() {
        findViewById<TextInputEditText>(R.id.etFullName).setText(UserSession.getFullName())
        findViewById<TextInputEditText>(R.id.etEmail).setText(UserSession.getEmail())
        findViewById<TextInputEditText>(R.id.etAltEmail).setText(UserSession.getAltEmail())
        findViewById<TextInputEditText>(R.id.etJobTitle).setText(UserSession.getJobTitle())

        val roleName = findViewById<TextInputEditText>(R.id.etRole)
        roleName.setText(RoleNames.roleNames[UserSession.getRoleId()])

        val callType = findViewById<TextInputEditText>(R.id.etCallType)
        callType.setText(ForwardingOptions.directions[UserSession.getCallType()])

        // Loads from the stored image path, with the same person placeholder as
        // showProfilePicture.
        ImageUtil.loadImagePath(this, UserSession.getProfileImagePath(), findViewById<RoundedImageView>(R.id.ivProfileImage), R.drawable.person)
    }
}
