/*
 * Redraws a ContactAdapter with a full data-set change and then an item change for each non-null
 * entry; with three contacts where one is null, two item changes follow.
 */
package app.contact.model;

public final class NotifyAdapterTask implements Runnable {
    public final ContactAdapter adapter;


    public NotifyAdapterTask(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ContactAdapter contactAdapter = adapter;
        contactAdapter.notifyDataSetChanged();
        for (int position = 0; position < contactAdapter.getItemCount(); position++) if (contactAdapter.contacts.get(position) != null) contactAdapter.notifyItemChanged(position);
    }
}
