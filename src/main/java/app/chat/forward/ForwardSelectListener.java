/*
 * Click handler for one ForwardAdapter row. It reports the row's ForwardItem to the adapter's
 * listener, flips the row's selected icon and asks the adapter to rebind that position.
 */
package app.chat.forward;

import android.view.View;

public final class ForwardSelectListener implements View.OnClickListener {

    public final ForwardAdapter adapter;

    public final ForwardItem contact;

    public final ForwardAdapter.ItemViewHolder holder;

    public final int position;

    public ForwardSelectListener(ForwardAdapter adapter, ForwardItem contact, ForwardAdapter.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        // The state is read before the listener call, so the icon shows the opposite of the
        // pre-click state; for example, an unselected row gets a visible icon.
        boolean selected = ForwardSelection.instance.isSelected(contact);
        adapter.listener.onItemClick(contact);

        if (!selected) {
            holder.binding.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.selectedIcon.setVisibility(View.GONE);
        }

        adapter.notifyItemChanged(position);
    }
}
