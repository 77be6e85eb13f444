/*
 * Click listener that opens ContactPickerActivity for all contact types with a ContactPickListener
 * bound to the same top-up activity, so the picked number lands in that activity's number field.
 */
package app.topup;

import android.view.View;

import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;

import java.util.Objects;

public final class PickContactClickListener implements View.OnClickListener {
	public final MobileTopUpActivity activity;

	@Override
	public final void onClick(View view) {
		MobileTopUpActivity activity = this.activity;
		Objects.requireNonNull(activity);
		ContactPickerActivity.start(activity, ContactType.ALL, null, 1, false, true, new ContactPickListener(activity));
	}

	public PickContactClickListener(MobileTopUpActivity activity) {
		this.activity = activity;
	}
}
