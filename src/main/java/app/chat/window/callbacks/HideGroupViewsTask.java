/*
 * Runnable, logged as the case where the user is not a member of the target group, that hides the
 * group header, actions, info, menu and the attach, call and video buttons.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class HideGroupViewsTask implements Runnable {
    public final ChatWindowActivity activity;

    public HideGroupViewsTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.groupLog.logInfo("controlGroupFeatures target group is member is false");
        this.activity.groupHeader.setVisibility(View.GONE);
        this.activity.groupActions.setVisibility(View.GONE);
        this.activity.groupInfoView.setVisibility(View.GONE);
        this.activity.groupMenu.setVisibility(View.GONE);
        // The input bar is set INVISIBLE rather than GONE, so it keeps its layout space while the
        // other controls collapse.
        this.activity.chatInputBar.setVisibility(View.INVISIBLE);
        this.activity.attachButton.setVisibility(View.GONE);
        this.activity.callButton.setVisibility(View.GONE);
        this.activity.videoButton.setVisibility(View.GONE);
    }
}
