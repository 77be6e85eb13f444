package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.media.AppUtils;

public final class ChatLoadTask implements Runnable {
    public final ChatWindowActivity activity;

    public ChatLoadTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            boolean online = AppUtils.isOnline(activity.chatId);
            if (online) {
                Executor.ex(new LoadPresenceRunnable(activity));
            } else {
                final String offlineText = AppUtils.formatLastOnline(activity, activity.chatId);
                Gui.get().run(new SetPresenceStatusTask(activity, offlineText));
            }
        } catch (Exception e) {
            AppLogger.logError(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
