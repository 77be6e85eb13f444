/*
 * Builds the main settings list from a data-bound layout. Each row's visibility is set by a
 * BehaviorConfig flag, and the brand row by VendorSettings availability. Every row, shown or
 * hidden, gets a click listener that receives this fragment. openActivity starts a given activity
 * class from the host activity with an explicit intent. The companion holds a single lazily
 * created instance for the whole process, unlike AmberSettingsFragment, which is created anew on
 * each access.
 */
package com.elvalio.itelmobiledialer.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.kloudtalk.app.R
import app.chat.message.util.BehaviorConfig
import app.push.settings.VendorSettings
import app.ui.binding.SettingsBindingBase
import app.account.DataUsageClickListener
import app.account.BlockedContactClickListener
import app.account.ChatStorageClickListener
import app.account.BrandClickListener
import app.account.NotificationSettingsClickListener
import app.account.VoiceMailClickListener
import app.account.ChatSettingsClickListener
import app.account.SettingsEditProfileClickListener
import app.account.SettingsAboutClickListener
import app.account.PrivacyClickListener

class BaseSettingsFragment : Fragment() {

	companion object {
		/**
		 * Created on first access and reused after that, so every caller shares one fragment
		 * instance.
		 */
		val fragment: BaseSettingsFragment by lazy { BaseSettingsFragment() }
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		val binding: SettingsBindingBase =
			DataBindingUtil.inflate(inflater, R.layout.fragment_settings_layout, container, false)

		// GONE removes a row from the layout entirely. voiceMail has no rule here, so it keeps
		// whatever visibility the layout gives it.
		binding.editProfile.visibility = if (BehaviorConfig.editProfileEnabled) View.VISIBLE else View.GONE
		binding.privacy.visibility = if (BehaviorConfig.privacyEnabled) View.VISIBLE else View.GONE
		binding.chatSettings.visibility = if (BehaviorConfig.chatSettingsEnabled) View.VISIBLE else View.GONE
		binding.notificationSettings.visibility = if (BehaviorConfig.notificationSettingsEnabled) View.VISIBLE else View.GONE
		binding.dataUsage.visibility = if (BehaviorConfig.dataUsageEnabled) View.VISIBLE else View.GONE
		binding.about.visibility = if (BehaviorConfig.aboutEnabled) View.VISIBLE else View.GONE
		binding.blockedContacts.visibility = if (BehaviorConfig.blockedContactsEnabled) View.VISIBLE else View.GONE
		binding.chatStorage.visibility = if (BehaviorConfig.chatStorageEnabled) View.VISIBLE else View.GONE
		// Reversed form of the same test: the brand row is hidden when vendor settings are not
		// available.
		binding.brand.visibility = if (!VendorSettings.isSettingsAvailable(context)) View.GONE else View.VISIBLE

		// Listeners are attached even to hidden rows, but a GONE view cannot be tapped, so they
		// only act on visible rows.
		binding.editProfile.setOnClickListener(SettingsEditProfileClickListener(this))
		binding.privacy.setOnClickListener(PrivacyClickListener(this))
		binding.chatSettings.setOnClickListener(ChatSettingsClickListener(this))
		binding.notificationSettings.setOnClickListener(NotificationSettingsClickListener(this))
		binding.dataUsage.setOnClickListener(DataUsageClickListener(this))
		binding.about.setOnClickListener(SettingsAboutClickListener(this))
		binding.blockedContacts.setOnClickListener(BlockedContactClickListener(this))
		binding.chatStorage.setOnClickListener(ChatStorageClickListener(this))
		binding.voiceMail.setOnClickListener(VoiceMailClickListener(this))
		binding.brand.setOnClickListener(BrandClickListener(this))

		return binding.root
	}

	/**
	 * Builds an explicit intent from the host activity for the given class.
	 */
	fun openActivity(activityClass: Class<*>) {
		startActivity(Intent(activity, activityClass))
	}

}
