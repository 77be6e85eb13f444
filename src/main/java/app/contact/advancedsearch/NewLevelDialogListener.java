/*
 * Handles the Create button of the dialog that AddLevelListener opens. An empty name shows
 * invalid_name; otherwise a new Level with the typed name is passed to createLevel. The dialog is
 * dismissed in both cases.
 */
package app.contact.advancedsearch;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.kloudtalk.app.R;

import app.core.feature.contact.advancedsearch.organogram.Level;

import kotlin.jvm.internal.Intrinsics;

public final class NewLevelDialogListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final AdvancedSearchFragment fragment;
    public final Level level;

    public NewLevelDialogListener(EditText editText, AdvancedSearchFragment fragment, Level level) {
        this.editText = editText;
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Level level = this.level;

        int i = AdvancedSearchFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(editText, "$newLevelEditText");
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // TextUtils.isEmpty only rejects a zero-length string, so a name made only of spaces, such
        // as " ", is accepted.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            String str = fragment.getString(R.string.invalid_name);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.invalid_name)");
            fragment.showMessage(str);
            dialog.dismiss();
        } else {
            Level crap = new Level();

            // The new Level has no contactId, so only its name identifies it at the end of the
            // path.
            crap.contactId = null;
            crap.name = editText.getText().toString();
            dialog.dismiss();
            fragment.createLevel(crap);
        }
    }
}
