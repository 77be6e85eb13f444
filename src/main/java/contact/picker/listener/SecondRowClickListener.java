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
        ContactPickerAdapter pickerAdapter = adapter;
        ContactItem item = contact;
        ContactPickerAdapter.RowHolder rvHolder = holder;
        Context ctx = pickerAdapter.context;
        // Does nothing unless the adapter's context is a ContactPickerActivity.
        if (ctx instanceof ContactPickerActivity) {
            ContactPickerActivity pickerActivity = (ContactPickerActivity) ctx;

            if (pickerAdapter.selectionType == ContactPickerActivity.ContactSelectiontype.SINGLE_SELECT) {
                // Single select ignores what select returns and finishes right away through
                // done(view).
                ContactSelectionManager.select(item);
                pickerActivity.done(view);
            } else {
                // If select returns false, the item is deselected instead. Either way,
                // secondLayout's selectMarker is redrawn.
                if (!ContactSelectionManager.select(item)) {
                    ContactSelectionManager.deselect(item);
                }
                pickerAdapter.updateSelectionView(rvHolder.secondLayout.indicatorImage, item);
            }
        }
    }
}
