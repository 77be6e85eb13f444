/*
 * Row click handler that toggles selection: it selects its row, or clears the selection when that
 * row is already selected.
 */
package app.contact.details;

import android.view.View;

public final class SelectToggleListener implements View.OnClickListener {
    public SelectToggleListener(PhoneNumberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View w) {
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            return;
        }
        // -1 marks no row as selected. For example, tapping row 2 twice sets selectedPosition to 2
        // and then to -1.
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public final PhoneNumberAdapter adapter;
    public final int position;
}
