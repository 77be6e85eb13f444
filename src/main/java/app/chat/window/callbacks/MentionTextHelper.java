/*
 * Watches a message EditText for an '@' that begins a mention, and opens the shared
 * MemberListDialog when one is typed. The dialog's listener is a MentionInsertCallback given this
 * helper, the field and the '@' position. replacements maps text in the field to the text that
 * getText substitutes. It is cleared, and mentionMode reset to 1, whenever the field becomes
 * empty.
 */
package app.chat.window.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.chat.members.MemberListDialog;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import java.util.HashMap;

public class MentionTextHelper {

    public HashMap<String, String> replacements;
    public EditText editText;
    public int mentionMode;

    public MentionTextHelper(ChatWindowActivity activity, EditText editText, boolean mentionEnabled) {
        replacements = new HashMap<>();
        mentionMode = 1;
        this.editText = editText;
        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        if (sequence == null)
                            return;
                        int length = sequence.toString().length();
                        // An emptied field drops every recorded replacement, so stale mentions
                        // cannot leak into the next message.
                        if (length == 0) {
                            mentionMode = 1;
                            replacements.clear();
                            return;
                        }
                        // an '@' typed at the start or after a space opens the member list
                        boolean mentionStarted = mentionEnabled && start < sequence.toString().length()
                                && sequence.toString().charAt(start) == '@' && count == 1;
                        // Past the first position, the character before the '@' must be a space,
                        // so an '@' typed right after a letter does not trigger.
                        if (start > 0) {
                            mentionStarted = mentionStarted && sequence.toString().charAt(start - 1) == ' ';
                        }
                        // The '@' must also be the last character or be followed by a space. For
                        // example, typing '@' at start 3 in "hi @" (length 4) has a space before
                        // it and nothing after, so the list opens.
                        boolean mentionEnded = start < sequence.toString().length() - 1 ?
                                mentionStarted && sequence.toString().charAt(start + 1) == ' '
                                : mentionStarted;
                        if (mentionEnded) {
                            // The one MemberListDialog.instance is reused, and its listener is
                            // replaced each time, so only the latest '@' position receives the
                            // chosen member.
                            MemberListDialog instance = MemberListDialog.instance;
                            final EditText finalEditText = editText;
                            instance.listener = new MentionInsertCallback(MentionTextHelper.this, finalEditText, start, instance);
                            instance.show(activity.getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                }
        );
    }

    /**
     * Each replacement is applied to the whole text with replace, so every occurrence of a key is
     * swapped, not only the inserted one.
     */
    public String getText() {
        String text = editText.getText().toString();
        for (String s : replacements.keySet()) {
            text = text.replace(s, replacements.get(s));
        }
        return text;
    }
}
