/*
 * Deletes the character before the cursor in the dial pad's number field and leaves the cursor
 * where that character was.
 */
package dialpad.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.customview.NumberView;

public final class BackspaceClickListener implements View.OnClickListener {

    public final DialPadFragment fragment;

    public BackspaceClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NumberView nv = fragment.numberView;
        String number = nv.getText().toString();
        int length = number.length();
        int selection = nv.getSelectionStart();
        // A cursor at the start, or no selection (-1), means there is nothing to delete.
        if (selection <= 0) return;
        // Example: "12345" with the cursor at 2 becomes "1345" with the cursor at 1. With the
        // cursor at the end, the last character is dropped.
        if (selection < length) {
            int pos = selection - 1;
            nv.setText(number.substring(0, pos).concat(number.substring(selection, length)));
            nv.setSelection(pos);
        } else {
            nv.setText(number.substring(0, length - 1));
            nv.setSelection(nv.length());
        }
    }
}
