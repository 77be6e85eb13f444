/*
 * Starts a call to the entry's number when its row is tapped, using the adapter's context cast to
 * Activity. Only CallShortcutBinder attaches this listener, after a name has been resolved.
 */
package dashboard.shortcut.calls;

import android.app.Activity;
import android.view.View;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

public final class CallShortcutClickListener implements View.OnClickListener {
    public final CallShortcutAdapter adapter;
    public final FrequentCallItem item;

    public CallShortcutClickListener(CallShortcutAdapter callShortcutAdapter, FrequentCallItem frequentCallItem) {
        this.adapter = callShortcutAdapter;
        this.item = frequentCallItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppIconNotification.makeCall((Activity) this.adapter.context, this.item.number);
    }
}
