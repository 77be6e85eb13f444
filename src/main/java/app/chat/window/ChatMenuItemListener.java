/*
 * Maps each menu item id to an action on the chat window activity. These are group creation,
 * conference actions handed to Executor.ex, broadcasts to the dialer, the location permission
 * flow, poll creation and a confirmed group exit. Handled items return true; unknown ids return
 * false.
 */
package app.chat.window;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.pollMessage.PollCreationActivity;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;
import com.kloudtalk.app.R;

import app.chat.media.AppUtils;
import app.chat.window.callbacks.ChatActivityHolder;
import app.chat.window.callbacks.GroupLoadAndShowRunnable;
import app.chat.window.callbacks.LoadGroupRunnable;
import app.chat.window.callbacks.LocationAccessCallback;
import app.permission.LocationPermissionRequester;

/**
 * The items of the chat window's overflow menu (res/menu/chat_window_menu).
 */
public final class ChatMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ChatWindowActivity activity;

    public ChatMenuItemListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_create_group || id == R.id.action_add_to_group) {
            // A new group starts with the peer of this chat.
            Intent intent = new Intent(activity, GroupChatCreationActivity.class);
            intent.putExtra("KEY_SELECTED_MEMBERS", new String[]{activity.target});
            activity.startActivity(intent);
        } else if (id == R.id.action_make_conference) {
            // Making a conference uses GroupLoadAndShowRunnable, while joining and viewing details
            // below share LoadGroupRunnable.
            Executor.ex(new GroupLoadAndShowRunnable(activity));
        } else if (id == R.id.action_join_conference || id == R.id.action_conference_details) {
            Executor.ex(new LoadGroupRunnable(activity));
        } else if (id == R.id.action_end_conference) {
            // Ending a conference only sends a broadcast with from_call set to reject through the
            // app-wide broadcastManager; nothing else is done here.
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            intent.putExtra("from_call", "reject");
            AppIconNotification.broadcastManager.sendBroadcast(intent);
        } else if (id == R.id.action_send_location) {
            // The activity is wrapped in a ChatActivityHolder for the callback that runs once the
            // permission result arrives.
            LocationPermissionRequester.getInstance(activity).requestPermission(activity, new LocationAccessCallback(new ChatActivityHolder(activity)));
        } else if (id == R.id.action_create_poll) {
            activity.startActivity(new Intent(activity, PollCreationActivity.class));
        } else if (id == R.id.action_exit_group) {
            // Exiting asks first: only Yes sends the leave-group broadcast with the group id,
            // while No just dismisses the dialog.
            AppUtils.createDialogBuilder(activity)
                    .setMessage(R.string.exitGroup)
                    .setPositiveButton(R.string.yes_button, (dialog, which) -> {
                        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                        intent.putExtra(IntentUtil.intentNames.get(IntentUtil.IntentType.LEAVE_GROUP), activity.groupId);
                        AppIconNotification.broadcastManager.sendBroadcast(intent);
                        // The window closes right after the broadcast is sent, without waiting for
                        // any reply.
                        activity.finish();
                    })
                    .setNegativeButton(R.string.no_button, null)
                    .show();
        } else {
            // Unknown ids return false, so the click can be handled elsewhere.
            return false;
        }
        // Every matched branch reports the click as handled, the exit item included, even before
        // its dialog is answered.
        return true;
    }
}
