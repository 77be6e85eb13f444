/*
 * Click handler for a picker row's second contact: it either picks the contact and finishes, or
 * toggles it in the selection and refreshes that slot's indicator.
 */
package contact.picker.listener;

import android.content.Context;
import android.view.View;

import app.contact.list.ContactItem;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

public final class SecondRowClickListener implements View.OnClickListener {
    public final ContactPickerAdapter adapter;
    public final ContactItem contact;
    public final ContactPickerAdapter.RowHolder holder;


    public SecondRowClickListener(ContactPickerAdapter adapter, ContactItem contact, ContactPickerAdapter.RowHolder holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Context ctx = adapter.context;
        // Ignored unless the adapter's context is a ContactPickerActivity.
        if (ctx instanceof ContactPickerActivity) {
            ContactPickerActivity pickerActivity = (ContactPickerActivity) ctx;

            // Single-select mode selects without checking the result and calls done immediately.
            if (adapter.selectionType == ContactPickerActivity.ContactSelectiontype.SINGLE_SELECT) {
                ContactSelectionManager.select(contact);
                pickerActivity.done(view);
            } else {
                // When select returns false, the contact is passed to deselect instead.
                if (!ContactSelectionManager.select(contact)) {
                    ContactSelectionManager.deselect(contact);
                }
                // The refreshed view is the indicator image of the row's second layout.
                adapter.updateSelectionView(holder.secondLayout.indicatorImage, contact);
            }
        }
    }
}
