/*
 * Runs the password login screen. It inflates the layout, wires the email watcher and the login
 * and reset click listeners, and listens on a local broadcast for the provisioning response. When
 * that response arrives with a session user, an email and a password present, it stores the user's
 * dial code from the SIM country or, failing that, from an IP lookup. It then sends a
 * Basic-authenticated request to the API base URL and passes the outcome to LoginResponseCallback.
 * The receiver lives from onCreateView to onDestroyView, the same span as the binding it reads.
 */
package app.login.reset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.kloudtalk.app.R
import com.elvalio.itelmobiledialer.util.Country
import app.contacts.NetUtils
import app.dialer.ui.AppContextHolder
import app.dialer.ui.AppUtils
import app.dialer.ui.CountryRegistry
import app.network.auth.ApiClient
import h.c0.e.contacts.UserSession
import app.ui.binding.OtpVerifyLayoutBinding
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class LoginWithPasswordFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding : OtpVerifyLayoutBinding

    /**
     * type is used as the extra key and payload as its value. Nothing is sent while the fragment
     * has no context.
     */
    fun sendDialerBroadcast( type : String?,  payload : String?) {
        val intent = Intent("com.elvalio.itelmobiledialer.dialerguiintent")
        intent.putExtra(type, payload)
        if (context != null) {
            LocalBroadcastManager.getInstance(this.requireContext()).sendBroadcast(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_with_password, container, false)

        binding.emailInput.addTextChangedListener(RecoveryEmailWatcher(this))

        binding.loginButton.setOnClickListener(LoginClickListener(this))
        binding.forgotPasswordText.setOnClickListener(ResetOtpClickListener(this))

        // Registration needs the host activity; without one the receiver never fires, and
        // onDestroyView skips unregistering in the same case.
        activity?.let {hostActivity->
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(
                provisioningReceiver,
                IntentFilter("com.elvalio.dialer.broadcastfromdialer")
            )
        }

        return binding.root
    }

    @JvmField
    val provisioningReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent is assumed non-null; a null intent throws here.
            val stunResponse = intent!!.getStringExtra("gotstunresponse")
            val emailId = binding.emailInput.text.toString()
            val userPassword = binding.passwordInput.text.toString()
            Log.i("Login", "Got Provisioning response")
            // A response without a session user or without both inputs filled is ignored, so no
            // login request goes out.
            if (stunResponse != null && !TextUtils.isEmpty(UserSession.getSessionUser()) && !TextUtils.isEmpty(emailId) && !TextUtils.isEmpty(userPassword)) {
                val fragmentContext = requireContext()
                // The SIM country is used first because it is read locally, with no network call.
                val countryIso: String = AppUtils.getSimCountryIso(fragmentContext)
                if (!TextUtils.isEmpty(countryIso)) {
                    setCountryCodeFromIsoCode(countryIso)
                } else {
                    // Falls back to an IP based lookup of the country
                    // The lookup address is a setting ("country_lookup_url" in the DialerPreference
                    // settings, or the system property country.lookup.url), so a run can point it at
                    // its own server; the public service is the default.
                    val lookupUrl = fragmentContext.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE)
                        .getString("country_lookup_url", null) ?: System.getProperty("country.lookup.url", "http://ip-api.com/json")
                    // The lookup is asynchronous, so the login request below is sent without
                    // waiting for the dial code to be stored.
                    val ipLookup = com.koushikdutta.ion.Ion.with(fragmentContext).load("GET", lookupUrl)
                    val ipFuture = ipLookup.asString().withResponse()
                    (ipFuture as com.koushikdutta.async.future.SimpleFuture<Any?>).setCallback { _, result ->
                        if (result != null) {
                            // A reply without countryCode throws JSONException, which is only
                            // printed, so the stored dial code stays unchanged.
                            try {
                                val jsonObject: JSONObject = JSONObject((result as com.koushikdutta.ion.Response<*>).result.toString())
                                val countryIso: String = jsonObject.getString("countryCode")
                                setCountryCodeFromIsoCode(countryIso)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // "email:password" is sent Base64-encoded without line breaks; for example, "a:b"
                // becomes "YTpi".
                val authorization: String = "$emailId:$userPassword"
                Log.i("Login", "Url : " + ApiClient.getBaseUrl() + " callLoginApi")
                val jBody = JsonObject()
                jBody.addProperty("IMEI", NetUtils.getUniqueId(this@LoginWithPasswordFragment.context))
                jBody.addProperty("NOTE",0)
                try {
                    AppContextHolder.getInstance().context
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val ion = com.koushikdutta.ion.Ion.getDefault(activity)
                // Building the request with the fragment ties it to this fragment in Ion's request
                // grouping.
                val request = ion.build(this@LoginWithPasswordFragment).load("GET", ApiClient.getBaseUrl())
                request.addHeader("Content-Type", "application/json")
                request.addHeader("Authorization", "Basic " + Base64.encodeToString(authorization.toByteArray(), Base64.NO_WRAP))
                request.setLogging("Login", 4)
                val loginFuture = request.setJsonObjectBody(jBody).asJsonObject().withResponse()
                (loginFuture as com.koushikdutta.async.future.SimpleFuture<Any?>).setCallback { e, result ->
                    if (e != null) {
                        // Both outcomes go to the same callback; a non-null e tells it that the
                        // request failed.
                        Log.i("Login", "failed: ")
                        LoginResponseCallback(this@LoginWithPasswordFragment, userPassword, emailId).onCompleted(e, result)
                    } else {
                        Log.i("Login", "complete: ")
                        LoginResponseCallback(this@LoginWithPasswordFragment, userPassword, emailId).onCompleted(e, result)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        activity?.let { hostActivity->
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(
                provisioningReceiver
            )
        }

        super.onDestroyView()
    }

    /**
     * Called directly on the SIM path and later from the IP lookup callback.
     */
    fun setCountryCodeFromIsoCode(isoCode: String) {
        Log.i("Login", "setCountryCodeFromCountryIsoCode: isoCode : $isoCode")
        // Map keys are lower-case ISO codes, so "BD" looks up "bd". Locale.US keeps the case
        // change independent of the device locale. An unknown code leaves user_country_code
        // untouched.
        val countryHashMap: HashMap<String, Country> = CountryRegistry.countriesByIso
        val country: Country? = countryHashMap[isoCode.lowercase(Locale.US)]
        if (country != null) {
            val countryCode = country.dialCode
            Log.i("Login", "setCountryCodeFromCountryIsoCode: dialingCode : $countryCode")
            UserSession.putString("user_country_code", countryCode)
        }
    }

    companion object {
        const val defaultState = 0
    }

}
