/*
 * Click handler that starts the call frame activity from the KloudTalk dashboard, which is both
 * the Intent context and the launcher.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import java.util.Objects;

public final class CallFrameLaunchClick implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        Activity dashboard = this.dashboard;
        // Throws a NullPointerException right away if the handler was built without a dashboard,
        // before any Intent is made.
        Objects.requireNonNull(dashboard);
        dashboard.startActivity(new Intent(dashboard, CallFrameGUIActivityAppRTC.class));
    }

    public CallFrameLaunchClick(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
