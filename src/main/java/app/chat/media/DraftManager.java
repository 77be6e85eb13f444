/*
 * Reads and clears a per-chat draft kept in encrypted preferences. The key is built from DRAFT,
 * the chat id and the user name, and draftSaved marks that a stored draft was put into the field.
 */
package app.chat.media;

import android.text.TextUtils;
import android.widget.EditText;

import h.c0.e.contacts.DialerPreferences;

import app.util.text.TextHelper;

import java.lang.ref.WeakReference;

public class DraftManager {

    public static WeakReference<EditText> draftField;
    public static String chatId;

    public static boolean draftSaved = false;

    public static void saveDraft()
    {
        // Acts only after a restore: it writes an empty value and resets the flag, so a second
        // call does nothing.
        if(draftSaved) {
            String key = TextHelper.newBuilderWithString("DRAFT").append(chatId).append(AppUtils.userName).toString();
            DialerPreferences.putEncryptedValue(key, "");
            draftSaved = false;
        }
    }

    public static void restoreDraft()
    {
        String key = TextHelper.newBuilderWithString("DRAFT").append(chatId).append(AppUtils.userName).toString();
        String draft = DialerPreferences.getDecryptedString(key, "");
        // An empty or absent draft leaves both the field and the flag untouched.
        if(!TextUtils.isEmpty(draft))
        {
            draftField.get().setText(draft);
            draftField.get().setSelection(draft.length());
            draftSaved = true;
        }
    }
}
