package com.elvalio.itelmobiledialer.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;

import app.account.AccountPrivacyPresenter;
import app.prefs.AccountPrefs;
import app.prefs.PrivacyModule;

/**
 * Privacy settings: who may see the profile photo and the presence status: everyone, my
 * contacts or nobody (PROFILE_PICTURE_PRIVACY, STATUS_PRIVACY, read back through
 * AccountPrefs.getPrivacyState). The screen's presenter is the privacy module's hook while it is
 * open.
 */
public class AccountPrivacyActivity extends AppCompatActivity {
    public static final String PROFILE_PICTURE_PRIVACY = "PROFILE_PICTURE_PRIVACY";
    public static final String STATUS_PRIVACY = "STATUS_PRIVACY";

    public TextView profilePhotoPrivacyText, statusPrivacyText;
    public AccountPrivacyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_privacy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.privacy);
        }
        presenter = new AccountPrivacyPresenter(this);
        PrivacyModule.Config config = new PrivacyModule.Config();
        config.enabled = true;
        config.hook = presenter;
        new PrivacyModule(config);

        profilePhotoPrivacyText = findViewById(R.id.tvProfilePhotoPrivacyPreference);
        statusPrivacyText = findViewById(R.id.tvStatusPrivacyPreference);
        findViewById(R.id.profilePhotoPrivacy).setOnClickListener(v -> choose(PROFILE_PICTURE_PRIVACY, R.string.profile_photo_privacy));
        findViewById(R.id.statusPrivacy).setOnClickListener(v -> choose(STATUS_PRIVACY, R.string.status_privacy));
        refresh();
    }

    public void choose(String key, int title) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(R.array.privacy_options, AccountPrefs.getPrivacyState(key).ordinal(), (dialog, which) -> {
                    AccountPrefs.putInt(key, which);
                    refresh();
                    dialog.dismiss();
                })
                .show();
    }

    public void refresh() {
        String[] options = getResources().getStringArray(R.array.privacy_options);
        profilePhotoPrivacyText.setText(options[AccountPrefs.getPrivacyState(PROFILE_PICTURE_PRIVACY).ordinal()]);
        statusPrivacyText.setText(options[AccountPrefs.getPrivacyState(STATUS_PRIVACY).ordinal()]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
