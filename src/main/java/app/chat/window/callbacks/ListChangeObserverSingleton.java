/*
 * Copies each observed list into the shared SearchData singleton so search code can read the
 * latest messages.
 */
package app.chat.window.callbacks;

import android.app.Dialog;

import chat.messageops.SearchData;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import java.util.List;

// Stores the observed list in SearchData
public final class ListChangeObserverSingleton implements androidx.lifecycle.Observer {
    /**
     * A single shared instance. It keeps no per-activity state, so one object can observe for any
     * chat window.
     */
    public static final ListChangeObserverSingleton instance = new ListChangeObserverSingleton();

    @Override
    public final void onChanged(Object obj) {
        List messages = (List) obj;
        Dialog dialog = ChatWindowActivity.dialog;
        // Each change replaces the previous keys wholesale with the new list reference.
        SearchData.INSTANCE.keys = messages;
    }
}
