/*
 * Asks the fragment's controller to switch the GUI to the hidden-keypad state. With no
 * Controllable attached, the click does nothing.
 */
package dialpad.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.interfaces.Controllable;

public final class HideKeypadClickListener implements View.OnClickListener {

    public final DialPadFragment fragment;

    public HideKeypadClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.controllable != null) {
            fragment.controllable.handleControlRequest(
                    Controllable.ControlRequestType.CHANGE_GUI_TO_HIDE_KEY_PAD);
        }
    }
}
