/*
 * Applies the same redraw to the paged adapter, reading items from getCurrentList. Null entries,
 * such as unloaded placeholders, get no item change, and with no list submitted the count is zero.
 */
package app.contact.model;

public final class NotifyListAdapterTask implements Runnable {
    public final ContactListAdapter adapter;


    public NotifyListAdapterTask(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ContactListAdapter listAdapter = adapter;
        listAdapter.notifyDataSetChanged();
        for (int position = 0; position < listAdapter.getItemCount(); position++) if (listAdapter.getCurrentList().get(position) != null) listAdapter.notifyItemChanged(position);
    }
}
