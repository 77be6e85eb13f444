/*
 * Lets the user view and change voicemail settings stored on the server. onCreate binds the views,
 * registers the switch and click listeners, then calls loadSettings, which posts the account IDs
 * to getVoicemailSettings and fills the fields and views from the reply's data object.
 * saveSettings posts the current flags, email and the password field's text to
 * saveVoicemailSettings behind a progress dialog. The fields enabled, autoDelete, autoSend,
 * noAnswer, busy, unreachable, email and password are the state shared by the views, the listeners
 * and both requests. Flags are sent as 1 or 0 and read back as ints compared with DEFAULT_VALUE.
 */
package com.elvalio.itelmobiledialer.voicemail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import app.chat.message.util.ChatMessageUtils;
import app.network.auth.ApiClient;
import app.network.auth.JsonResponseCallback;
import app.dialer.ui.AppUtils;
import app.voicemail.ActiveCheckedListener;
import app.voicemail.AutoCheckedListener;
import app.voicemail.ContactPickedListener;
import app.voicemail.ForwardVoiceMailClickListener;
import app.voicemail.VoiceMailCheckedChangeListener;
import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMailSettingActivity extends AppCompatActivity {
    public TextView statusText, emailText, forwardText;
    public Switch autoDeleteSwitch, statusSwitch;
    public LinearLayout forwardContainer, forwardLayout, parentLayout;
    public EditText passwordField;
    public Toolbar toolbar;

    /**
     * All of these stay false until a successful loadSettings reply assigns them.
     */
    public boolean enabled, autoDelete, busy, unreachable, noAnswer;
    public boolean autoSend;
    public String email = null, password = null;
    /**
     * A server flag counts as set only when it is greater than this. For example, 1 gives true,
     * while 0 or -1 gives false.
     */
    public static final int DEFAULT_VALUE = 0;
    public String logTag = "voicemailSettings";

    public View settingsLayout;
    public View loadingLayout;

    public Switch forwardSwitch;


    /**
     * The password sent is whatever passwordField holds at save time, not the password field
     * loaded from the server. email may still be null if no settings reply has filled it.
     */
    public final void saveSettings() throws JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("accountID", UserSession.getAccountId());
        jsonParams.put("parentAccountID", UserSession.getParentAccountId());
        jsonParams.put("status", (enabled) ? 1 : 0);
        jsonParams.put("password", passwordField.getText());
        jsonParams.put("autoDelete", (autoDelete) ? 1 : 0);
        jsonParams.put("autoSend", (autoSend) ? 1 : 0);
        jsonParams.put("noAnswer", (noAnswer) ? 1 : 0);
        jsonParams.put("busy", (busy) ? 1 : 0);
        jsonParams.put("unreachable", (unreachable) ? 1 : 0);

        // The email is passed through AppUtils.replaceUnderscoreWithAt before sending.
        jsonParams.put("emailID", AppUtils.replaceUnderscoreWithAt(email));

        // The voicemail password is kept out of the log
        JSONObject loggedParams = new JSONObject(jsonParams.toString());
        loggedParams.remove("password");
        Log.v(logTag, loggedParams.toString());
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("x-auth-token", UserSession.getAuthToken());

        final ApiClient apiClient = new ApiClient("saveVoicemailSettings", jsonParams, headerParams, 0);

        try {
            // The dialog goes up before posting, and each callback dismisses it.
            ProgressDialog progressDialog = ProgressDialog.show(this, ChatMessageUtils.getResourceString(R.string.please_wait), ChatMessageUtils.getResourceString(R.string.saving_your_settings));
            apiClient.postJsonWithRetry(0, this, new JsonResponseCallback() {
                @Override
                public void onJSONResponseFailed(String message) {
                    progressDialog.dismiss();
                    Log.w(logTag, message);
                }

                @Override
                public void onJSONResponseSuccess(JSONObject jsonObject) throws JSONException {
                    Log.w(logTag, jsonObject.toString());
                    progressDialog.dismiss();

                    // A false status closes the dialog with no toast, so the user sees no message
                    // either way.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        Toast.makeText(VoiceMailSettingActivity.this, R.string.voicemail_settings_saved_successfully, Toast.LENGTH_LONG).show();

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the settings form for the loading layout until a callback runs. On failure the form
     * comes back with whatever the fields held before.
     */
    public final void loadSettings() throws JSONException {
        loadingLayout.setVisibility(View.VISIBLE);
        settingsLayout.setVisibility(View.GONE);

        JSONObject jsonParams = new JSONObject();
        jsonParams.put("accountID", UserSession.getAccountId());
        jsonParams.put("parentAccountID", UserSession.getParentAccountId());

        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("x-auth-token", UserSession.getAuthToken());

        final ApiClient apiClient = new ApiClient("getVoicemailSettings", jsonParams, headerParams, 0);

        try {
            apiClient.postJsonWithRetry(0, this, new JsonResponseCallback() {
                @Override
                public void onJSONResponseFailed(String message) {
                    loadingLayout.setVisibility(View.GONE);
                    settingsLayout.setVisibility(View.VISIBLE);
                    Log.w(logTag, message);
                }

                @Override
                public void onJSONResponseSuccess(JSONObject jsonObject) throws JSONException {
                    loadingLayout.setVisibility(View.GONE);
                    settingsLayout.setVisibility(View.VISIBLE);
                    // The voicemail password is kept out of the log
                    JSONObject loggedResponse = new JSONObject(jsonObject.toString());
                    JSONObject loggedData = loggedResponse.optJSONObject("data");
                    if (loggedData != null) {
                        loggedData.remove("password");
                    }
                    Log.w(logTag, loggedResponse.toString());

                    // The data object must carry every key read below. getInt or getString throws
                    // on the first missing key, leaving earlier fields assigned and the views not
                    // updated.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        if (jsonObject.has("data")) {
                            JSONObject o = jsonObject.getJSONObject("data");

                            // The reply names these forwardToEmail and autoDeleteOldMail, while
                            // saveSettings sends them as autoSend and autoDelete.
                            autoSend = o.getInt("forwardToEmail") > DEFAULT_VALUE;
                            autoDelete = o.getInt("autoDeleteOldMail") > DEFAULT_VALUE;
                            email = o.getString("emailID");
                            enabled = o.getInt("status") > DEFAULT_VALUE;
                            noAnswer = o.getInt("noAnswer") > DEFAULT_VALUE;
                            busy = o.getInt("busy") > DEFAULT_VALUE;
                            unreachable = o.getInt("unreachable") > DEFAULT_VALUE;
                            password = o.getString("password");

                            // CompoundButton.setChecked calls the listeners registered in onCreate
                            // whenever it changes the checked state.
                            statusSwitch.setChecked(enabled);
                            if (enabled) {
                                statusText.setText(R.string.active);
                            } else {
                                statusText.setText(R.string.disabled);
                            }

                            autoDeleteSwitch.setChecked(autoDelete);
                            // The summary is built from the three just-loaded reason flags before
                            // the forward switch is set.
                            updateForwardSummary();
                            if (autoSend) {
                                forwardSwitch.setChecked(true);
                                forwardContainer.setVisibility(View.VISIBLE);
                                parentLayout.invalidate();
                            } else {
                                forwardSwitch.setChecked(false);
                                forwardContainer.setVisibility(View.GONE);
                            }

                            // An empty or null email or password leaves the text already in the
                            // view unchanged.
                            if (!TextUtils.isEmpty(email)) {
                                emailText.setText(email);
                            }
                            if (!TextUtils.isEmpty(password)) {
                                passwordField.setText(password);
                                passwordField.setSelection(password.length());
                            }

                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the active reasons in a fixed order: no answer, busy, unreachable. It joins them
     * with ", " and formats the result into R.string.when. For example, with noAnswer and
     * unreachable set and busy clear, the joined text is the no_answer string, ", ", then the
     * unreachable string. With no reason set, the not_set_yet text is shown instead.
     */
    public final void updateForwardSummary() {
        if (busy || unreachable || noAnswer) {
            ArrayList<String> days = new ArrayList<String>();
            if (noAnswer) {
                days.add(ChatMessageUtils.getResourceString(R.string.no_answer));
            }
            if (busy) {
                days.add(ChatMessageUtils.getResourceString(R.string.busy));
            }

            if (unreachable) {
                days.add(ChatMessageUtils.getResourceString(R.string.unreachable));
            }

            String[] allDays = days.toArray(new String[days.size()]);
            String joinedString = AppUtils.joinWithSeparator(", ", allDays);

            String summary = String.format(ChatMessageUtils.getResourceString(R.string.when), joinedString);
            forwardText.setText(summary);
        } else {
            forwardText.setText(R.string.not_set_yet);
        }
    }

    /**
     * Copies the current field values into the switches, status text, forward section, email and
     * password views. Unlike the loadSettings success path, it does not refresh the forward
     * summary.
     */
    public final void applySettingsToViews() {
        statusSwitch.setChecked(enabled);
        if (enabled) {
            statusText.setText(R.string.active);
        } else {
            statusText.setText(R.string.disabled);
        }

        autoDeleteSwitch.setChecked(autoDelete);

        if (autoSend) {
            forwardSwitch.setChecked(true);
            forwardContainer.setVisibility(View.VISIBLE);
            parentLayout.invalidate();
        } else {
            forwardSwitch.setChecked(false);
            forwardContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(email)) {
            emailText.setText(email);
        }
        if (!TextUtils.isEmpty(password)) {
            passwordField.setText(password);
            passwordField.setSelection(password.length());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicemail_setting);

        loadingLayout = findViewById(R.id.loading_layout);
        settingsLayout = findViewById(R.id.settings_layout);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayShowTitleEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(getString(R.string.voicemail_settings));
        }

        forwardSwitch = (Switch) findViewById(R.id.send);
        autoDeleteSwitch = (Switch) findViewById(R.id.delete);
        statusSwitch = (Switch) findViewById(R.id.status_sw);
        statusText = (TextView) findViewById(R.id.status);
        emailText = (TextView) findViewById(R.id.tvEmailIds);
        forwardText = (TextView) findViewById(R.id.tv_forward_voicemail);
        forwardContainer = (LinearLayout) findViewById(R.id.des);
        forwardLayout = (LinearLayout) findViewById(R.id.ll_forward_vocemail);
        parentLayout = (LinearLayout) findViewById(R.id.parent);
        passwordField = (EditText) findViewById(R.id.etPass);

        // The status text follows the layout's initial checked state until settings load.
        statusSwitch.setOnCheckedChangeListener(new ActiveCheckedListener(this));
        if (statusSwitch.isChecked()) {
            statusText.setText(R.string.active);
        } else {
            statusText.setText(R.string.disabled);
        }

        forwardSwitch.setOnCheckedChangeListener(new AutoCheckedListener(this));

        autoDeleteSwitch.setOnCheckedChangeListener(new VoiceMailCheckedChangeListener(this));

        forwardLayout.setOnClickListener(new ForwardVoiceMailClickListener(this));

        // Only JSONException from building the request body reaches this catch.
        try {
            loadSettings();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs straight after loadSettings is called and uses whatever the fields hold at that
        // moment.
        applySettingsToViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity and reports the item as handled. Other items return false.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }

        return false;
    }

    /**
     * Takes a View so it can act as a click handler. A JSONException while building the request is
     * only printed.
     */
    public void save(View target) {
        try {
            saveSettings();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void selectMailIDsToSendVoiceMail(View view) {
        // Opens the contact picker for ContactType.APP contacts. The picked result is handed to a
        // ContactPickedListener bound to this activity.
        ContactPickerActivity.start(this, ContactType.APP, null, 1, false, false, new ContactPickedListener(this));
    }


}
