/*
 * Handles the call button by joining the country-code prefix and the typed digits. If both are
 * empty, it recalls the last dialed number. A *22*...*1# code passes its inner digits to the
 * fragment's feature-code handler. Otherwise it starts a call to the number normalized with the
 * session country code. A number that fails the fragment's check, or equals the user's own
 * normalized number, logs the invalid-number string instead.
 */
package dialpad.ui;

import android.text.TextUtils;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import h.c0.e.contacts.UserSession;
import app.chat.message.util.ThemeConfig;
import app.dialer.ui.AppUtils;

public final class CallButtonClickListener implements View.OnClickListener {

    public final DialPadFragment fragment;

    public CallButtonClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String number = fragment.countryCodeView.getText().toString() +
                fragment.numberView.getText().toString();

        if (TextUtils.isEmpty(number)) {
            // The call-log lookup runs on the Executor, and RecallLastNumberRunnable hands the
            // result back through Gui.
            Executor.ex(new RecallLastNumberRunnable(fragment));
        } else if (number.equals("+880***#**##*###")) {
            // Hidden dial code that shows a fixed message
            AppLogger.log(">>>>+++alex-::K--robin--o.O--(y)<<<");
        } else if (number.startsWith("*22*") && number.endsWith("*1#") && number.substring(4).length() > 3) {
            // Code of the form *22*<digits>*1#: the inner digits are handed on
            String substr = number.substring(4).substring(0, number.substring(4).length() - 3);
            // Example: "*22*5551*1#" gives substring(4) "5551*1#", whose length 7 is over 3.
            // Dropping its last 3 characters leaves "5551".
            fragment.handleFeatureCode(substr);
        } else if (fragment.isValidNumber(number) && !AppUtils.normalizeNumber(number).equals(UserSession.getUserNumber())) {
            String normalized = AppUtils.normalizeNumberCached(number, UserSession.getCountryCode());
            if (ThemeConfig.callType == GuiType.Vertex) {
                AppIconNotification.startCall(fragment.getActivity(), normalized);
            } else if (ThemeConfig.callType == GuiType.Alaap) {
                AppIconNotification.startCall(fragment.getActivity(), normalized);
            } else {
                AppIconNotification.startCall(fragment.getActivity(), normalized);
            }
        } else {
            AppLogger.log(fragment.getString(R.string.sorryInvalidNumber), true);
        }
    }
}
