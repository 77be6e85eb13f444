package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import app.chat.media.DraftManager;
import app.chat.message.util.ChatMessageUtils;

public final class ChatTaskFinishListener implements TaskFinishListener {
    public final ChatWindowActivity activity;

    public ChatTaskFinishListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskFinished() {
        activity.setupViews();

        if (activity.headerHelper == null) {
            activity.headerHelper = new ChatHeaderHelper(activity, activity.chatId, activity.isGroup);
        }

        activity.headerHelper.setChatBackground(activity.chatBackgroundView);
        DraftManager.restoreDraft();
        Executor.ex(new GroupFeaturesTask(activity));
        AppUtils.refreshGroupTitle();
        activity.setupToolbar();
        activity.setupListeners();
        ChatMessageUtils.currentCallback = activity;
        ChatSessionState.appContext = activity;
        activity.refreshUi();
    }
}
