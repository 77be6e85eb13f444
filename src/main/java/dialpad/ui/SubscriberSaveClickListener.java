/*
 * Handles the save action on the dial pad. The typed number must be non-empty, not a *22*...*1#
 * feature code, pass the fragment's validity check and differ from the user's own number. Such a
 * number is normalized and checked on the Executor by SubscriberCheckRunnable. Input that fails
 * the check, or equals the user's number, logs the invalid-number string.
 */
package dialpad.ui;

import android.text.TextUtils;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.util.AppLogger;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;

public final class SubscriberSaveClickListener implements View.OnClickListener {

    public final DialPadFragment fragment;

    public SubscriberSaveClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String number = fragment.numberView.getText().toString();
        // Empty input and feature codes such as "*22*5551*1#" are skipped with no message.
        if (!TextUtils.isEmpty(number) &&
                (!number.startsWith("*22*") || !number.endsWith("*1#") ||
                        number.substring(4).length() <= 3)) {
            if (fragment.isValidNumber(number) && !AppUtils.normalizeNumber(number).equals(UserSession.getUserNumber())) {
                String normalized = AppUtils.normalizeNumberCached(number, UserSession.getCountryCode());
                Executor.ex(new SubscriberCheckRunnable(fragment, normalized, number));
            } else {
                AppLogger.log(fragment.getString(R.string.sorryInvalidNumber), true);
            }
        }
    }
}
