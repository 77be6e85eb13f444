/*
 * Forwards a click to MuteManager.toggleMute with the stored activity and key, so the key decides
 * which entry is toggled.
 */
package app.contact.details;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class ContactMenuClickListener implements View.OnClickListener {
    public final MuteManager controller;
    public final Activity activity;
    public final String key;
    public final SwitchCompat switchView;

    public ContactMenuClickListener(MuteManager muteManager, Activity activity, String key, SwitchCompat switchView) {
        this.controller = muteManager;
        this.activity = activity;
        this.key = key;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used; only the key and activity captured at construction reach
        // the manager.
        controller.toggleMute(activity, key);
    }
}
