/*
 * Stores the "media on Wi-Fi" switch state and broadcasts a data-usage intent so listeners reload
 * restricted media.
 */
package app.account;

import android.content.Intent;
import android.widget.CompoundButton;

import com.elvalio.itelmobiledialer.account.DataUsageSettingsActivity;
import com.elvalio.itelmobiledialer.account.extras.DataUsageRestrictedFileLoadType;
import app.broadcast.BroadcastSender;
import app.prefs.AccountPrefs;

public final class MediaWifiCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final MediaWifiCheckListener instance = new MediaWifiCheckListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int defaultForDataPref = DataUsageSettingsActivity.DEFAULT_INT_2;
        AccountPrefs.putBoolean("MEDIA_ON_WIFI_DATA", isChecked);
        // The broadcast goes out on every change, with load type LOAD_ALL.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.datausageintent");
        intent.putExtra("loading_type", DataUsageRestrictedFileLoadType.LOAD_ALL);
        BroadcastSender.send(intent);
    }
}
