/*
 * Looks up a contact name for a one-to-one message shortcut, using the number when no name is
 * found. It passes the name to Gui.get().run inside a MessageShortcutBinder. Only entries without
 * a groupId reach this class; the adapter names group rows directly.
 */
package dashboard.shortcut.messages;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

public final class MessageContactNameResolver implements Runnable {
    public final MessageShortcutAdapter adapter;
    public final MessageShortcutItem item;
    public final MessageShortcutAdapter.MessageShortcutViewHolder viewHolder;

    public MessageContactNameResolver(MessageShortcutAdapter messageShortcutAdapter, MessageShortcutItem messageShortcutItem, MessageShortcutAdapter.MessageShortcutViewHolder messageShortcutViewHolder) {
        this.adapter = messageShortcutAdapter;
        this.item = messageShortcutItem;
        this.viewHolder = messageShortcutViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Falls back to the number when no contact name is known
        String nameByNumber = ContactRepo.get().getNameByNumber(this.item.number);
        String name = nameByNumber == null ? this.item.number : nameByNumber;
        // The holder may be rebound before the binder runs; the binder checks this.
        Gui.get().run(new MessageShortcutBinder(this.adapter, this.viewHolder, name, this.item));
    }
}
