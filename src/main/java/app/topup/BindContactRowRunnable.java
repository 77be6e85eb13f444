/*
 * Fills one top-up log row with a contact's name, number and avatar. LookupContactNameRunnable
 * builds it after a name lookup and hands it to Gui to run.
 */
package app.topup;

import app.chat.media.AppUtils;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;

public final class BindContactRowRunnable implements Runnable {
	public final String name;
	public final TopUpLogReportActivity.ViewHolder holder;
	public final String number;

	@Override
	public final void run() {
		String name = this.name;
		TopUpLogReportActivity.ViewHolder holder = this.holder;
		String number = this.number;
		// A null or empty name means no contact matched. The number then moves into the name slot,
		// and the number slot shows the unknown string resource.
		if (name != null && !name.equals("")) {
			holder.nameText.setText(name);
			holder.numberText.setText(number);
		} else {
			holder.nameText.setText(number);
			holder.numberText.setText(R.string.unknown);
		}

		ImageUtil.loadImageWithPlaceholderNoActivity(AppUtils.resolveDisplayName(number), holder.avatar, name);
	}

	public BindContactRowRunnable(String name, TopUpLogReportActivity.ViewHolder holder, String number) {
		this.name = name;
		this.holder = holder;
		this.number = number;
	}
}
