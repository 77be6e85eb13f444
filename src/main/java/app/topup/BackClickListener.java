/*
 * Click listener that forwards every click to the confirm activity's onBackPressed, so the clicked
 * view acts as a back button.
 */
package app.topup;

import android.view.View;

import com.elvalio.itelmobiledialer.topup.ConfirmTopUpActivity;

public final class BackClickListener implements View.OnClickListener {
	public final ConfirmTopUpActivity activity;

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}

	public BackClickListener(ConfirmTopUpActivity activity) {
		this.activity = activity;
	}
}
