/*
 * Takes the contact picker's result and writes the first picked number into the top-up number
 * field, adding a leading plus when it is missing, so "123" becomes "+123". Only the first list is
 * read. When that list is empty, a no-number toast is shown instead.
 */
package app.topup;

import android.widget.Toast;

import app.util.text.TextHelper;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;
import contact.picker.listener.OnContactPickedListener;

import java.util.List;
import java.util.Objects;

public final class ContactPickListener implements OnContactPickedListener {
	public final MobileTopUpActivity activity;

	@Override
	public final void onContactPicked(List list, List list1) {
		MobileTopUpActivity activity = this.activity;
		Objects.requireNonNull(activity);
		String number = null;
		if (list.size() > 0) {
			number = (String) list.get(0);
		}

		if (number != null) {
			String displayNumber = number;
			if (!number.startsWith("+")) {
				displayNumber = TextHelper.concatStrings("+", number);
			}

			activity.numberInput.setText(displayNumber);
		} else {
			Toast.makeText(activity, R.string.no_number_found, Toast.LENGTH_LONG).show();
		}

	}

	public ContactPickListener(MobileTopUpActivity activity) {
		this.activity = activity;
	}
}
