package app.chat.window;

import android.view.MenuItem;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.call.ui.CallStateData;
import app.chat.media.AppUtils;

/**
 * Decides, off the UI thread, whether the open group has a conference running (the signalling
 * server lists the group among its running calls): join shows while one runs and this device is
 * not in a call, end while one runs and this device is in it.
 */
public final class MenuItemVisibilityTask implements Runnable {
    public final MenuItem joinConferenceItem;
    public final MenuItem endConferenceItem;

    public MenuItemVisibilityTask(MenuItem joinConferenceItem, MenuItem endConferenceItem) {
        this.joinConferenceItem = joinConferenceItem;
        this.endConferenceItem = endConferenceItem;
    }

    @Override
    public void run() {
        final boolean running;
        synchronized (WebSocketSignallingManager.uniqueStrings) {
            running = WebSocketSignallingManager.uniqueStrings.contains(AppUtils.userName);
        }
        final boolean inCall = CallStateData.isActive();
        Gui.get().run(() -> {
            joinConferenceItem.setVisible(running && !inCall);
            endConferenceItem.setVisible(running && inCall);
        });
    }
}
