/*
 * Looks up the contact name for a row's number through ContactRepo. It then hands that result, the
 * holder and the number to Gui as a BindContactRowRunnable. That runnable treats a null or empty
 * name as no contact.
 */
package app.topup;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;

public final class LookupContactNameRunnable implements Runnable {
	public final String number;
	public final TopUpLogReportActivity.ViewHolder holder;

	@Override
	public final void run() {
		String number = this.number;
		TopUpLogReportActivity.ViewHolder holder = this.holder;
		String nameByNumber = ContactRepo.get().getNameByNumber(number);
		Gui.get().run(new BindContactRowRunnable(nameByNumber, holder, number));
	}

	public LookupContactNameRunnable(String number, TopUpLogReportActivity.ViewHolder holder) {
		this.number = number;
		this.holder = holder;
	}
}
