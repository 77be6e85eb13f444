package app.chat.poll.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvalio.itelmobiledialer.chat.pollMessage.PollEditText;

/**
 * Tells the poll screen the text of an option while it is typed: the field's listener gets its
 * option index and the new text.
 */
public final class PollTextWatcher implements TextWatcher {
    public final PollEditText editText;

    public PollTextWatcher(PollEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.listener != null) {
            editText.listener.accept(editText.pollIndex, s.toString());
        }
    }
}
