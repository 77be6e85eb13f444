/*
 * Forwards every change of the dial pad's number text to the fragment's TextCallback, if one is
 * set. The before and after hooks do nothing.
 */
package dialpad.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ui.callback.TextCallback;

public class NumberTextWatcher implements TextWatcher {

    public final DialPadFragment fragment;

    public NumberTextWatcher(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read on each change, so a callback set later takes effect at the next edit.
        TextCallback callback = fragment.textCallback;
        if (callback != null)
            callback.onMessage(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
