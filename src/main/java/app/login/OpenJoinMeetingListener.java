/*
 * Click handler for the entrance selection screen. It opens the join-meeting activity with no
 * flags, so that activity is pushed onto the current task and back returns to the entrance screen.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.conference.JoinMeetingActivity;
import com.elvalio.itelmobiledialer.login.EntranceMethodSelectionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenJoinMeetingListener implements View.OnClickListener {
    public final EntranceMethodSelectionActivity activity;

    public OpenJoinMeetingListener(EntranceMethodSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        int state = EntranceMethodSelectionActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The held activity serves as both the context and the starter of the new screen.
        activity.startActivity(new Intent(activity, JoinMeetingActivity.class));
    }
}
