/*
 * Starts a new SendTopUpTask on each click; a fresh instance is needed because an AsyncTask can be
 * executed only once. doInBackground does not read the empty string argument.
 */
package app.topup;

import android.view.View;

import com.elvalio.itelmobiledialer.topup.ConfirmTopUpActivity;

import java.util.Objects;

public final class SendTopUpClickListener implements View.OnClickListener {
	public final ConfirmTopUpActivity activity;

	@Override
	public final void onClick(View view) {
		Objects.requireNonNull(this.activity);
		new SendTopUpTask(this.activity).execute("");
	}

	public SendTopUpClickListener(ConfirmTopUpActivity activity) {
		this.activity = activity;
	}
}
