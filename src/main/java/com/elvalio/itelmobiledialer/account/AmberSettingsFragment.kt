/*
 * Builds a settings screen with language, video quality, push notification and chat backup rows,
 * each wired to a listener that receives this fragment. The push row is shown and wired only when
 * VendorSettings reports device settings available, and is hidden otherwise. The language and
 * video quality values come from a SettingsViewModel scoped to this fragment and are observed for
 * the lifetime of the view. languageText and videoQualityText are assigned in onCreateView before
 * any observer is registered.
 */
package com.elvalio.itelmobiledialer.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.kloudtalk.app.R
import app.push.settings.VendorSettings
import app.account.SettingsViewModel
import app.account.OpenLanguageListener
import app.account.OpenVideoQualityListener
import app.account.DeviceSettingsClickListener
import app.account.ChatBackupListener
import app.account.LanguageChangeObserver
import app.account.VideoQualityObserver

class AmberSettingsFragment : Fragment() {

	companion object {
		/**
		 * A new instance on every access, so no fragment (nor its views) outlives its host.
		 */
		val fragment: AmberSettingsFragment get() = AmberSettingsFragment()
	}

	/**
	 * lateinit: reading these before onCreateView has run throws.
	 */
	lateinit var languageText: TextView
	lateinit var videoQualityText: TextView

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root = inflater.inflate(R.layout.fragment_amber_settings, container, false)
		languageText = root.findViewById(R.id.tvLanguage)
		videoQualityText = root.findViewById(R.id.tvVideoQuality)

		// Typed as nullable, so each wiring call below is skipped when a lookup returns null.
		val langGroup: View? = root.findViewById(R.id.vLanguage)
		val vVideoQuality: View? = root.findViewById(R.id.vVideoQuality)
		val enablePushNotification: View? = root.findViewById(R.id.vEnablePushNotification)
		val chatBackupRestore: View? = root.findViewById(R.id.vChatBackupRestore)

		langGroup?.setOnClickListener(OpenLanguageListener(this))
		vVideoQuality?.setOnClickListener(OpenVideoQualityListener(this))

		if (VendorSettings.isSettingsAvailable(context)) {
			enablePushNotification?.run {
				visibility = View.VISIBLE
			}
			enablePushNotification?.setOnClickListener( DeviceSettingsClickListener(this@AmberSettingsFragment) )
		} else {
			enablePushNotification?.visibility = View.GONE
		}

		chatBackupRestore?.setOnClickListener(ChatBackupListener(this))

		// The model is scoped to this fragment and survives configuration changes. Using
		// viewLifecycleOwner stops the observers when the view is destroyed, even while the
		// fragment itself lives on.
		val viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
		viewModel.language.observe(viewLifecycleOwner, LanguageChangeObserver(this))
		viewModel.videoQuality.observe(viewLifecycleOwner, VideoQualityObserver(this))
		return root
	}

}
