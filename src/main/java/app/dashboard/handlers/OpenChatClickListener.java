/*
 * Opens the chat screen from the KloudTalk dashboard's side menu.
 */
package app.dashboard.handlers;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

public final class OpenChatClickListener implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        // The drawer is told to close first, then the chat activity is started with the dashboard
        // as its context.
        dashboard.closeNavDrawer();
        dashboard.startActivity(new Intent(dashboard, ReveChatActivity.class));
    }

    public OpenChatClickListener(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
