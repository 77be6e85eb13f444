/*
 * Holds the labels for two settings and keeps them in sync with storage. The constructor reads the
 * stored indexes and turns them into labels. The setters store an index and post its label.
 * Out-of-range stored values fall back to index 0 on read.
 */
package app.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kloudtalk.app.R;

import app.dialer.ui.AppContextHolder;
import app.dialer.ui.VideoQualityOptions;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.StringCipher;

/**
 * The labels of the settings that AmberSettingsFragment shows: the app language (the index stored
 * under "language") and the video call quality (the index stored under "video_quality", into
 * VideoQualityOptions.QUALITY_LABELS). Changing a setting stores it and posts the new label.
 */
public final class SettingsViewModel extends ViewModel {
    public static final String VIDEO_QUALITY_KEY = "video_quality";

    public final MutableLiveData<String> language = new MutableLiveData<>();
    public final MutableLiveData<String> videoQuality = new MutableLiveData<>();

    public SettingsViewModel() {
        language.setValue(languageLabel(storedLanguage()));
        videoQuality.setValue(VideoQualityOptions.QUALITY_LABELS[storedVideoQuality()]);
    }

    public static int storedLanguage() {
        // When the preference store is not yet set, the index is 0. The key goes through
        // StringCipher.encryptIfEnabled here and in setLanguage, so both sides use the same stored
        // key.
        return PreferencesHolder.prefs == null ? 0 : PreferencesHolder.prefs.getInt(StringCipher.encryptIfEnabled("language"), 0);
    }

    public static int storedVideoQuality() {
        int index = DialerPreferences.getInt(VIDEO_QUALITY_KEY, 0);
        // Any out-of-range value falls back to the first label, for example -1 or a value equal to
        // QUALITY_LABELS.length.
        return index < 0 || index >= VideoQualityOptions.QUALITY_LABELS.length ? 0 : index;
    }

    public static String languageLabel(int index) {
        String[] names = AppContextHolder.getInstance().context.getResources().getStringArray(R.array.language_names);
        // The clamp also covers the array from resources. For example, index 9 with three names
        // shows names[0].
        return names[index < 0 || index >= names.length ? 0 : index];
    }

    public void setLanguage(int index) {
        // This requires PreferencesHolder.prefs to be set. apply() writes asynchronously, and the
        // label is posted right away.
        PreferencesHolder.prefs.edit().putInt(StringCipher.encryptIfEnabled("language"), index).apply();
        language.setValue(languageLabel(index));
    }

    public void setVideoQuality(int index) {
        // The value is read back through DialerPreferences.getInt under the same key in
        // storedVideoQuality.
        DialerPreferences.putInt3(VIDEO_QUALITY_KEY, index);
        // No clamp is applied here, so index must lie within QUALITY_LABELS.
        videoQuality.setValue(VideoQualityOptions.QUALITY_LABELS[index]);
    }
}
