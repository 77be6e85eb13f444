/*
 * Row click handler that makes its row the adapter's selected position.
 */
package app.contact.details;

import android.view.View;

public final class SelectPositionListener implements View.OnClickListener {
    public SelectPositionListener(PhoneNumberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View w) {
        // Clicking the already selected row changes nothing, so unlike SelectToggleListener this
        // never clears the selection. Any change redraws every row.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }

    public final PhoneNumberAdapter adapter;
    public final int position;
}
