/*
 * Screen for the user's own account. onCreate sets up the toolbar and keeps the three status
 * TextViews. It makes each row open a dialog whose choice goes to a listener holding this
 * activity. onResume fills in name, number, picture, presence, language and forwarding state from
 * the stored session and preferences, so every return to the screen shows current values.
 * setPresenceStatus and refreshForwardingStatus are public, so other code can update the shown
 * state.
 */
package com.elvalio.itelmobiledialer.account;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.account.AccountRunOnUiRunnable;
import app.account.CallForwardingDialogListener;
import app.account.EditProfileClickListener;
import app.account.LanguageSelectionListener;
import app.account.OpenComponentDialogListener;
import app.account.PresenceStatusDialogListener;
import app.broadcast.DialerBroadcaster;
import app.push.settings.ComponentInfo;
import app.push.settings.VendorSettings;
import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.UserSession;
import h.c0.e.contacts.StringCipher;

/**
 * The own account, opened from the chat, contact and call lists' menus: name, number and picture
 * (edit opens the profile editor), the presence status, the app language, the GSM call forwarding
 * of the SIM number (set through the operator API; its state is kept in AccountPrefs) and, on
 * phones whose maker stops background apps, the way to that maker's settings.
 */
public class AccountActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and null before it. The three TextViews are found there
     * too, so they must not be used before onCreate.
     */
    public Context context;
    public TextView presenceStatusText, languageText, gsmCallForwardStatusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.profile);
        }
        presenceStatusText = findViewById(R.id.tvPresenceStatus);
        languageText = findViewById(R.id.tvLanguage);
        gsmCallForwardStatusText = findViewById(R.id.tvGsmCallForwardingStatus);

        findViewById(R.id.llEdit).setOnClickListener(EditProfileClickListener.INSTANCE);
        // The labels are listed in this order, so the listener gets index 0 for online, 1 away, 2
        // busy and 3 offline.
        findViewById(R.id.rl_status).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.online), getString(R.string.away), getString(R.string.busy), getString(R.string.offline)},
                        new PresenceStatusDialogListener(this))
                .show());
        findViewById(R.id.vLanguage).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.language_names, new LanguageSelectionListener(this))
                .show());
        findViewById(R.id.gsmCallForwarding).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.call_forwarding)
                .setItems(R.array.gsmCallForwardStatuses, new CallForwardingDialogListener(this))
                .show());

        // Vendors are looked up by the upper-cased brand, so the brand's case does not matter.
        // With no entry, the row stays hidden and has no click handler.
        ComponentInfo vendor = VendorSettings.vendors.get(Build.BRAND.toUpperCase());
        View deviceSettings = findViewById(R.id.vEnablePushNotification);
        if (vendor != null) {
            deviceSettings.setVisibility(View.VISIBLE);
            // The lambda keeps the vendor found here, so the dialog always shows this entry's
            // title and passes it to the listener.
            deviceSettings.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setTitle(vendor.title)
                    .setPositiveButton(R.string.go_to_settings_btn, new OpenComponentDialogListener(this, vendor))
                    .setNegativeButton(R.string.cancel, null)
                    .show());
        } else {
            deviceSettings.setVisibility(View.GONE);
        }
    }

    /**
     * Everything shown is read again on each resume, so changes made in the profile editor or the
     * dialogs appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tvName)).setText(UserSession.getFullName());
        ((TextView) findViewById(R.id.tvNumber)).setText(UserSession.getPhoneNumber());
        ImageUtil.loadImagePath(this, UserSession.getProfileImagePath(), (RoundedImageView) findViewById(R.id.ivProfileImage), R.drawable.person);
        updatePresenceStatus();
        String[] languages = getResources().getStringArray(R.array.language_names);
        // If the preferences are not loaded yet, this falls back to index 0. The key is read in
        // the form StringCipher.encryptIfEnabled gives it.
        int language = PreferencesHolder.prefs == null ? 0 : PreferencesHolder.prefs.getInt(StringCipher.encryptIfEnabled("language"), 0);
        // The stored index is clamped into the array's range. With 5 names, a stored 7 shows index
        // 4 and -1 shows index 0.
        languageText.setText(languages[Math.max(0, Math.min(language, languages.length - 1))]);
        refreshForwardingStatus();
    }

    /** Shows the stored GSM forwarding state again (after a request ends, on any thread). */
    public void refreshForwardingStatus() {
        // Views may only be touched on the UI thread, and callers may be on another thread, so
        // this part is posted.
        runOnUiThread(() -> {
            findViewById(R.id.ivGsmCallForwardingArrow).setVisibility(View.VISIBLE);
            findViewById(R.id.pbGsmCallForwardingProgress).setVisibility(View.GONE);
        });
        // This runs on the caller's thread, not posted like the block above.
        new AccountRunOnUiRunnable(this).run();
    }

    /**
     * Stores the new presence, tells the service (which announces it) and shows it; nothing
     * happens when it is already the stored one.
     */
    public void setPresenceStatus(String status) {
        // getPresenceStatus must not return null. If the stored status is "away" and "away" is
        // chosen again, nothing is written or broadcast, and only the label is refreshed.
        if (!UserSession.getPresenceStatus().equals(status)) {
            UserSession.putString("presence_status", status);
            DialerBroadcaster.sendRequest("changestatus");
        }
        updatePresenceStatus();
    }

    public void updatePresenceStatus() {
        String status = UserSession.getPresenceStatus();
        // Matching ignores case. Any other value, including "online" or an unknown text, shows as
        // online.
        if (status.equalsIgnoreCase("busy")) {
            presenceStatusText.setText(R.string.busy);
        } else if (status.equalsIgnoreCase("away")) {
            presenceStatusText.setText(R.string.away);
        } else if (status.equalsIgnoreCase("offline")) {
            presenceStatusText.setText(R.string.offline);
        } else {
            presenceStatusText.setText(R.string.online);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen instead of opening a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
