/*
 * Opens the live chat screen from the conference dashboard. It builds a chat session from the
 * server URL, app key and account id held in the user session. It stores that session in the
 * static AppIconNotification.session field and then starts ReveChatActivity.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.chat.session.LiveChatSession.SessionBuilder;

import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

import h.c0.e.contacts.UserSession;

public final class ReveChatClickListener implements View.OnClickListener {
    private final KloudConferenceDashboardActivity activity;

    public ReveChatClickListener(KloudConferenceDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        Activity act = this.activity;
        SessionBuilder acBuilder = new SessionBuilder();
        acBuilder.serverUrl = UserSession.getServerUrl();
        acBuilder.appKey = UserSession.getAppKey();
        acBuilder.accountId = UserSession.getAccountId();
        // Stored before startActivity, so the session is in place by the time the chat activity is
        // created; each tap replaces the previous session.
        AppIconNotification.session = acBuilder.build();
        Intent intent = new Intent(act, ReveChatActivity.class);
        act.startActivity(intent);
    }
}
