package com.elvalio.itelmobiledialer.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

import java.util.ArrayList;
import java.util.HashMap;

import app.account.NotificationSettingsInitTask;
import app.account.NotificationSoundDialogListener;
import app.account.PopUpNotificationClickListener;
import app.account.RingtoneClickListener;
import app.account.VibrationModeDialogListener;
import app.notification.NotificationHelper;

/**
 * Notification settings: message tone, message vibration, pop-up notifications, call
 * ringtone and call vibration, kept in the custom_notification_param row of the target ("target"
 * extra: a number or group id; without it the app-wide default row). The row is read off the main
 * thread; NotificationSettingsInitTask then binds the views. Bundled tones are raw resources named
 * in soundFiles and ringtoneNames; the first choice of each picker is the system's tone picker.
 */
public class NotificationSettingsActivity extends AppCompatActivity {
    public static final int RINGTONE_PICKER_REQUEST_CODE = 12;
    public static final int NOTIFICATION_TONE_PICKER_REQUEST_CODE = 13;

    public TextView notificationToneText, vibrateChatText, popupNotificationTypeText, ringToneText, vibrateCallText;
    public SwitchCompat customNotificationCheckBox;

    public CustomNotificationParam settings;
    public CustomNotificationParam notificationParam;
    public CustomNotificationParam channelParam;
    public String paramKey = CustomNotificationParam.DEFAULT_TARGET;
    public String channelName = "Message Notification";
    public boolean targetViewHidden = true;
    public boolean customNotificationEnabled;

    public MediaPlayer mediaPlayer;
    public final HashMap<Integer, String> soundFiles = new HashMap<>();
    public final HashMap<Integer, String> ringtoneNames = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.notifications);
        }
        String target = getIntent().getStringExtra("target");
        if (!TextUtils.isEmpty(target)) {
            paramKey = target;
            channelName = target;
            targetViewHidden = false;
        }
        mediaPlayer = new MediaPlayer();
        // the bundled tones (res/raw)
        soundFiles.put(0, "notification_tone_1");
        ringtoneNames.put(0, "ringtone_1");

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        final String key = paramKey;
        Executor.ex(() -> {
            CustomNotificationParam stored = CustomNotificationParamRepo.get().getEnabledNotificationParam(key);
            CustomNotificationParam loaded = stored;
            if (!key.equals(stored.target)) {
                // No own row yet: start from a copy of the default one.
                loaded = copyOf(stored);
                loaded.target = key;
                loaded.isCustomNotificationEnable = false;
            }
            final CustomNotificationParam result = loaded;
            runOnUiThread(() -> {
                settings = result;
                notificationParam = result;
                channelParam = result.target.equals(CustomNotificationParam.DEFAULT_TARGET) ? result : null;
                customNotificationEnabled = result.isCustomNotificationEnable;
                new NotificationSettingsInitTask(this, progressDialog).run();
                bindRows();
            });
        });
    }

    public void bindRows() {
        findViewById(R.id.notification_tone).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.notification_tone)
                .setItems(toneLabels(soundFiles.size()), (dialog, which) -> {
                    if (which == 0) {
                        openTonePicker(RingtoneManager.TYPE_NOTIFICATION, settings.messageRingTone, NOTIFICATION_TONE_PICKER_REQUEST_CODE);
                    } else {
                        ArrayList<Integer> played = new ArrayList<>();
                        new NotificationSoundDialogListener(this, played).onClick(dialog, which - 1);
                        settings.messageRingTone = soundUri(which - 1);
                        saveSettings();
                        refreshNotificationViews();
                    }
                })
                .show());
        findViewById(R.id.notification_vibrate).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.vibration)
                .setItems(getResources().getStringArray(R.array.vibration_modes), new VibrationModeDialogListener(this))
                .show());
        findViewById(R.id.popup_notification).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.popup_notification)
                .setItems(getResources().getStringArray(R.array.popup_notification_options), new PopUpNotificationClickListener(this))
                .show());
        findViewById(R.id.ringtone_row).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.select_salam_Ringtone)
                .setItems(toneLabels(ringtoneNames.size()), new RingtoneClickListener(this))
                .show());
        findViewById(R.id.ring_vibrate).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.call_vibration)
                .setItems(getResources().getStringArray(R.array.vibration_modes), (dialog, which) -> {
                    settings.callVibrationMode = which;
                    saveSettings();
                    refreshNotificationViews();
                })
                .show());
    }

    /** "System tones" and then the bundled ones. */
    public String[] toneLabels(int bundled) {
        String[] labels = new String[bundled + 1];
        labels[0] = getString(R.string.system_tones);
        for (int i = 0; i < bundled; i++) {
            labels[i + 1] = getString(R.string.tone_number, i + 1);
        }
        return labels;
    }

    public void openTonePicker(int type, String current, int requestCode) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
        if (!TextUtils.isEmpty(current)) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(current));
        }
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        startActivityForResult(intent, requestCode);
    }

    public String ringtoneUri(int index) {
        return "android.resource://" + getPackageName() + "/raw/" + ringtoneNames.get(index);
    }

    public String soundUri(int index) {
        return "android.resource://" + getPackageName() + "/raw/" + soundFiles.get(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || settings == null) {
            return;
        }
        Uri picked = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        if (picked == null) {
            return;
        }
        if (requestCode == RINGTONE_PICKER_REQUEST_CODE) {
            settings.callRingTone = picked.toString();
        } else if (requestCode == NOTIFICATION_TONE_PICKER_REQUEST_CODE) {
            settings.messageRingTone = picked.toString();
        } else {
            return;
        }
        saveSettings();
        refreshNotificationViews();
    }

    /** Back to the app-wide tones and vibration (the custom switch was turned off). */
    public void resetCustomNotification() {
        settings.isCustomNotificationEnable = false;
    }

    public void saveSettings() {
        NotificationHelper.instance.save(settings, paramKey);
    }

    public void updateSummary() {
        refreshNotificationViews();
    }

    public void refreshNotificationViews() {
        if (settings == null || notificationToneText == null) {
            return;
        }
        String[] vibrationModes = getResources().getStringArray(R.array.vibration_modes);
        String[] popupOptions = getResources().getStringArray(R.array.popup_notification_options);
        notificationToneText.setText(toneTitle(settings.messageRingTone));
        ringToneText.setText(toneTitle(settings.callRingTone));
        vibrateChatText.setText(vibrationModes[Math.max(0, Math.min(settings.messageVibrationMode, vibrationModes.length - 1))]);
        vibrateCallText.setText(vibrationModes[Math.max(0, Math.min(settings.callVibrationMode, vibrationModes.length - 1))]);
        popupNotificationTypeText.setText(popupOptions[settings.popUpNotification ? 0 : 1]);
    }

    public String toneTitle(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return getString(R.string.none);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(uri));
        return ringtone == null ? uri : ringtone.getTitle(this);
    }

    public void stopPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public static CustomNotificationParam copyOf(CustomNotificationParam source) {
        CustomNotificationParam copy = new CustomNotificationParam();
        copy.target = source.target;
        copy.callRingTone = source.callRingTone;
        copy.callVibrationMode = source.callVibrationMode;
        copy.popUpNotification = source.popUpNotification;
        copy.messageRingTone = source.messageRingTone;
        copy.messageVibrationMode = source.messageVibrationMode;
        copy.notificationChannelID = source.notificationChannelID;
        copy.isCustomNotificationEnable = source.isCustomNotificationEnable;
        return copy;
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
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
