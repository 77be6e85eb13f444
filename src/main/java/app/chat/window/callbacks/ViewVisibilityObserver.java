/*
 * Switches the chat window between its normal layout and one full view, driven by a LiveData
 * Boolean. True hides the header, sub-header, input bar, action bar and footer and shows the given
 * view; false reverses every change. GONE frees each view's space rather than leaving a blank. A
 * null value fails when it is unboxed.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ViewVisibilityObserver implements androidx.lifecycle.Observer {
    public final ChatWindowActivity activity;
    public final View view;

    public ViewVisibilityObserver(ChatWindowActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onChanged(Object b) {
        boolean visible = (Boolean) b;
        if (visible) {
            activity.headerView.setVisibility(View.GONE);
            activity.subHeaderView.setVisibility(View.GONE);
            activity.inputBar.setVisibility(View.GONE);
            activity.actionBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            activity.footerView.setVisibility(View.GONE);
        } else {
            activity.headerView.setVisibility(View.VISIBLE);
            activity.subHeaderView.setVisibility(View.VISIBLE);
            activity.inputBar.setVisibility(View.VISIBLE);
            activity.actionBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            activity.footerView.setVisibility(View.VISIBLE);
        }
    }
}
