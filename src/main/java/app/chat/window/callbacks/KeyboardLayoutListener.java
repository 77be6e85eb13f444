package app.chat.window.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChatWindowActivity activity;

    public KeyboardLayoutListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (!activity.layoutInitialized) {
            activity.initLayout();
            activity.baseHeight =
                    activity.contentView.getRootView().getHeight() - activity.contentView.getHeight();
            activity.layoutInitialized = true;
            return;
        }

        activity.keyboardOffset =
                activity.contentView.getRootView().getHeight() - activity.contentView.getHeight() - activity.baseHeight;
        if (activity.keyboardOffset > 100) {
            activity.bottomBar.setVisibility(View.GONE);
        }
    }
}
