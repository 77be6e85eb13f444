/*
 * Clears the dial pad's number field on a long press. Returning true consumes the event, so no
 * ordinary click follows.
 */
package dialpad.ui;

import android.view.View;

public final class ClearNumberLongClickListener implements View.OnLongClickListener {

    public final DialPadFragment fragment;

    public ClearNumberLongClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        fragment.numberView.setText("");
        return true;
    }
}
