/*
 * Handles a tap on a level offered below the chosen path. Depending on the entry, it opens a
 * dialog to name a new level, extends the path and reloads, or reports that the path already ends
 * at a last level.
 */
package app.contact.advancedsearch;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.kloudtalk.app.R;

import app.core.feature.contact.advancedsearch.organogram.Level;
import app.chat.media.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AddLevelListener implements LevelClickListener {
    public final AdvancedSearchFragment fragment;

    public AddLevelListener(AdvancedSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLevelClick(Level it) {

        int i = AdvancedSearchFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // contactId is cast to int before the comparison, so only its low 32 bits count. Only -1
        // opens the create dialog. Every other entry is walked into, unless the answer was the
        // last level, which shows the last-level message.
        if ((int) it.contactId.longValue() == -1) {
            // The dialog shows the tapped entry's name as its message, above an empty name field.
            // Create goes to NewLevelDialogListener, and Cancel only dismisses the dialog.
            AlertDialog.Builder createDialogBuilder = AppUtils.createDialogBuilder(fragment.getContext());

            createDialogBuilder.setMessage(it.name);
            final EditText editText = new EditText(fragment.getContext());
            editText.setHint(R.string.level_name);

            createDialogBuilder.setView(editText);
            editText.requestFocus();
            createDialogBuilder.setPositiveButton(fragment.getString(R.string.create), new NewLevelDialogListener(editText, fragment, it));
            createDialogBuilder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
            createDialogBuilder.show();
        } else if (fragment.selectedLevel == null || !Boolean.TRUE.equals(fragment.selectedLevel.isLastLevel)) {
            // Both lists get the level so they keep the same length and order, because
            // RemoveLevelListener trims them together by index. loadData then requests the levels
            // below the extended path.
            fragment.selectedLevels.add(it);
            fragment.levelPath.add(it);
            fragment.selectedLevelAdapter.setItems(fragment.selectedLevels);
            fragment.loadData();
        } else {
            String str = fragment.getString(R.string.reachedLastLevel);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.reachedLastLevel)");
            fragment.showMessage(str);
        }
    }

}
