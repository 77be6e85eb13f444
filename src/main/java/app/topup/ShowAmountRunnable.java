/*
 * Shows the confirmed amount in tvAmount: the given text plus a space is passed to
 * TextHelper.appendAndSetText together with the engine's systemCurrency. Because it is a Runnable,
 * it can be posted to the UI thread.
 */
package app.topup;

import android.widget.TextView;

import app.util.text.TextHelper;
import com.elvalio.itelmobiledialer.topup.ConfirmTopUpActivity;

public final class ShowAmountRunnable implements Runnable {
	public final ConfirmTopUpActivity activity;
	public final CharSequence text;

	@Override
	public final void run() {
		ConfirmTopUpActivity activity = this.activity;
		CharSequence text = this.text;
		TextView amountView = activity.binding.tvAmount;
		TextHelper.appendAndSetText(new StringBuilder().append(text).append(" "), activity.topUpEngine.amountResponse.systemCurrency, amountView);
	}

	public ShowAmountRunnable(ConfirmTopUpActivity activity, CharSequence text) {
		this.activity = activity;
		this.text = text;
	}
}
