/*
 * Click listener that fills the top-up number field with UserSession's user number, prefixed with
 * a plus sign. It replaces any text already in the field.
 */
package app.topup;

import android.view.View;

import h.c0.e.contacts.UserSession;
import app.util.text.TextHelper;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;

public final class FillNumberClickListener implements View.OnClickListener {
	public final MobileTopUpActivity activity;

	@Override
	public final void onClick(View view) {
		this.activity.numberInput.setText(TextHelper.newBuilderWithString("+").append(UserSession.getUserNumber()).toString());
	}

	public FillNumberClickListener(MobileTopUpActivity activity) {
		this.activity = activity;
	}
}
