/*
 * Looks up a contact name for one frequent-call entry and hands it, with the adapter, item and
 * holder, to Gui.get().run inside a CallShortcutBinder. If no name is found, the number itself is
 * used as the name.
 */
package dashboard.shortcut.calls;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

public final class CallContactNameResolver implements Runnable {
    public final CallShortcutAdapter adapter;
    public final FrequentCallItem item;
    public final CallShortcutAdapter.CallShortcutViewHolder viewHolder;

    public CallContactNameResolver(CallShortcutAdapter callShortcutAdapter, FrequentCallItem frequentCallItem, CallShortcutAdapter.CallShortcutViewHolder callShortcutViewHolder) {
        this.adapter = callShortcutAdapter;
        this.item = frequentCallItem;
        this.viewHolder = callShortcutViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Falls back to the number when no contact name is known
        String nameByNumber = ContactRepo.get().getNameByNumber(this.item.number);
        String name = nameByNumber == null ? this.item.number : nameByNumber;
        // The holder may have been rebound to another item before the binder runs, so the binder
        // checks this first.
        Gui.get().run(new CallShortcutBinder(this.adapter, this.viewHolder, name, this.item));
    }
}
