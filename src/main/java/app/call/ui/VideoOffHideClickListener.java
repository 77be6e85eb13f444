/*
 * Click handler on the RTC call screen that hides the videoOffAtOtherEndLayout view by setting it
 * GONE.
 */
package app.call.ui;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class VideoOffHideClickListener implements View.OnClickListener {
	public final CallFrameGUIActivityAppRTC activity;

	public VideoOffHideClickListener(CallFrameGUIActivityAppRTC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.findViewById(R.id.videoOffAtOtherEndLayout).setVisibility(View.GONE);
	}
}
