/*
 * Routes clicks in the chat window by view id: back, chat info, audio and video calls, joining a
 * conference, the overflow menu and the future-message panel toggle. A new call is refused with a
 * dialog while another is active. Group calls are handed to background tasks. The overflow menu's
 * nine items are taken by position, and their visibility is worked out from session flags, contact
 * caches and AppConfig. Later checks override earlier ones.
 */
package app.chat.window.callbacks;

import android.content.Intent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.call.ui.CallStateData;
import app.chat.window.ChatMenuItemListener;
import app.chat.FileOpener;
import app.chat.window.MenuItemVisibilityTask;
import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import app.chat.message.util.AppConfig;
import h.c0.e.contacts.ContactCache;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;

public final class ChatMenuClickListener implements View.OnClickListener {

    public final ChatWindowActivity activity;

    public ChatMenuClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            activity.goBack();
        } else if (id == R.id.chatInfoHolder) {
            FileOpener.open(activity, activity.target, activity.isGroupChat);
        } else if (id == R.id.ivAudioCall) {
            // While a call is active, a DialogActivity of type CALL_LIMIT_EXCEED opens in a new
            // task instead of a second call. The video branch repeats this check.
            if (CallStateData.isActive()) {
                DialogActivity.DialogType type = DialogActivity.DialogType.CALL_LIMIT_EXCEED;
                Intent intent = new Intent();
                intent.setClass(activity, DialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_DIALOG_TYPE", type);
                activity.startActivity(intent);
            } else if (activity.isGroupChat) {
                Executor.ex(
                        new GroupLoadAndShowRunnable(activity)
                );
            } else {
                activity.startCall(1);
            }
        } else if (id == R.id.ivVideoCall) {
            if (CallStateData.isActive()) {
                DialogActivity.DialogType type = DialogActivity.DialogType.CALL_LIMIT_EXCEED;
                Intent intent = new Intent();
                intent.setClass(activity, DialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_DIALOG_TYPE", type);
                activity.startActivity(intent);
            } else if (activity.isGroupChat) {
                Executor.ex(new GroupLoadTask(activity));
            } else {
                activity.startCall(2);
            }
        } else if (id == R.id.cvJoinConferenceCall) {
            // The join-conference card does nothing outside group chats.
            if (activity.isGroupChat) {
                Executor.ex(new LoadGroupRunnable(activity));
            }
        } else if (id == R.id.ivMore) {
            View anchorView = activity.findViewById(R.id.overFlowMenuAnchor);
            PopupMenu menu = new PopupMenu(activity, anchorView);
            MenuInflater inflater = menu.getMenuInflater();
            inflater.inflate(R.menu.chat_window_menu, menu.getMenu());
            menu.setOnMenuItemClickListener(
                    new ChatMenuItemListener(activity)
            );
            menu.show();
            // Items are read by positions 0 to 8, so each assignment depends on the entry order in
            // chat_window_menu. Reordering that menu shifts every rule below.
            MenuItem createGroupMenu = menu.getMenu().getItem(0);
            MenuItem addToGroupMenu = menu.getMenu().getItem(1);
            MenuItem confDetailsMenu = menu.getMenu().getItem(2);
            MenuItem makeConfMenu = menu.getMenu().getItem(3);
            MenuItem sendLocMenu = menu.getMenu().getItem(4);
            MenuItem joinConfMenu = menu.getMenu().getItem(5);
            MenuItem endConfMenu = menu.getMenu().getItem(6);
            MenuItem createPollMenu = menu.getMenu().getItem(7);
            MenuItem exitGroupMenu = menu.getMenu().getItem(8);
            // With useAltId, all four conference items are hidden. With conferences disabled, only
            // join and end are hidden. Otherwise MenuItemVisibilityTask decides join and end on
            // the Executor.
            if (ChatSessionState.useAltId) {
                joinConfMenu.setVisible(false);
                endConfMenu.setVisible(false);
                makeConfMenu.setVisible(false);
                confDetailsMenu.setVisible(false);
            }
            else if (!AppConfig.conferenceEnabled) {
                joinConfMenu.setVisible(false);
                endConfMenu.setVisible(false);
            } else {
                Executor.ex(new MenuItemVisibilityTask(joinConfMenu, endConfMenu));
            }
            // Create-group is hidden under useAltId, or when the user's name is a key in
            // ContactCache.nameMap.
            if (ChatSessionState.useAltId ||  ContactCache.nameMap.containsKey(AppUtils.userName))
                createGroupMenu.setVisible(false);
            // Under useAltId, add-to-group stays visible only for the group's creator or for a
            // group of type 1. The unconditional hide at the end of this branch still overrides
            // it.
            if (ChatSessionState.useAltId) {
                if (!AppUtils.currentGroup.isCreator && (AppUtils.currentGroup.groupType != 1))
                    addToGroupMenu.setVisible(false);
                else
                    addToGroupMenu.setVisible(true);
            }

            // The user name, with underscores replaced by '@', is checked as an email address. If
            // it is valid, send-location is hidden.
            if (app.dialer.ui.AppUtils.isValidEmail(app.dialer.ui.AppUtils.replaceUnderscoreWithAt(AppUtils.userName))) {
                sendLocMenu.setVisible(false);
            }
            if (ChatSessionState.useAltId || ChatSessionState.reversed) {
                sendLocMenu.setVisible(false);
            }
            // An active session hides both send-location and add-to-group.
            if (ChatSessionState.active) {
                sendLocMenu.setVisible(false);
                addToGroupMenu.setVisible(false);
            }
            // Outside useAltId, a user missing from memberMap loses conference details and
            // make-conference.
            if (!ContactCache.memberMap.containsKey(AppUtils.userName) && !ChatSessionState.useAltId) {

                confDetailsMenu.setVisible(false);
                makeConfMenu.setVisible(false);
            }

            // A reversed session hides make-conference and exit-group. Otherwise conference
            // details is hidden and exit-group is shown, even if an earlier check had hidden it.
            if (ChatSessionState.reversed) {
                makeConfMenu.setVisible(false);
                exitGroupMenu.setVisible(false);
            } else {
                confDetailsMenu.setVisible(false);
                exitGroupMenu.setVisible(true);
            }

            // For an active session where the user is in memberMap, conference details is shown
            // again, overriding the hide just above.
            if (ChatSessionState.active && ContactCache.memberMap.containsKey(AppUtils.userName)) {
                confDetailsMenu.setVisible(true);
            }
            // Make-conference is also hidden when polls are disabled and getE2eSupport returns 0.
            if (!AppConfig.pollEnabled && app.dialer.ui.AppUtils.getE2eSupport() == 0) {
                makeConfMenu.setVisible(false);
            }
            // Disabled location hides send-location, whatever the earlier checks decided.
            if (!AppConfig.locationEnabled) {
                sendLocMenu.setVisible(false);
            }


            // Whatever the checks above chose, add-to-group ends up hidden here.
            addToGroupMenu.setVisible(false);

        } else if (id == R.id.futureMessageHandle) {
            // Each tap flips the future-message panel between VISIBLE and GONE.
            if (activity.futureMessageLayout.getVisibility() == View.VISIBLE) {
                activity.futureMessageLayout.setVisibility(View.GONE);
            } else {
                activity.futureMessageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
