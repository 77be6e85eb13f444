package app.accessnumber;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberSettingActivity;

/**
 * Puts the saved access number back into the input once the spinners have applied their initial
 * selections, which write the selected list number into it.
 */
public final class AccessNumberPrefillRunnable implements Runnable {
    public final AccessNumberSettingActivity activity;

    public AccessNumberPrefillRunnable(AccessNumberSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String number = activity.selectedEntry.number;
        activity.binding.searchInput.setText(number);
        activity.binding.searchInput.setSelection(activity.binding.searchInput.length());
    }
}
