package app.chat.window.callbacks;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.rates.api.ResultTarget;

import java.util.Locale;

public class SmsRateCallback implements ResultTarget {
    public final ChatWindowActivity activity;

    public SmsRateCallback(ChatWindowActivity activity) {
        this.activity = activity;
    }

    public void showSmsRate(Exception exception, String rate) {
        if (exception == null) {
            activity.smsRateText.setText(String.format(Locale.ENGLISH,
                    activity.getString(R.string.eachSMSWillCost), rate, "USD"));
        } else {
            activity.smsRateText.setText(activity.getString(R.string.failedToLoadSMSRate));
        }
    }
}
