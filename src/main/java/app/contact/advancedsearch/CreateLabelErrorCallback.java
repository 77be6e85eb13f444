package app.contact.advancedsearch;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.search.result.AdvanceSearchListener;
import app.search.result.AdvanceSearchResult;
import app.core.feature.contact.advancedsearch.organogram.Level;

/**
 * Handles the reply to a createNewLabel request for one level.
 */
public final class CreateLabelErrorCallback implements AdvanceSearchListener {
    public final AdvancedSearchFragment fragment;
    public final Level level;

    public CreateLabelErrorCallback(AdvancedSearchFragment fragment, Level level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public final void onResult(Exception error, AdvanceSearchResult result) {
        Level crap = this.level;

        int i = AdvancedSearchFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(crap, "$crap");
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        // Created: the level, now the user's designation, ends the path shown and its levels load.
        if (error == null) {
            fragment.selectedLevels.add(crap);
            fragment.selectedLevelAdapter.setItems(fragment.selectedLevels);
            fragment.loadData();
            return;
        }
        String localizedMessage = error.getLocalizedMessage() != null ? error.getLocalizedMessage() : error.toString();
        Intrinsics.checkNotNullExpressionValue(localizedMessage, "e.localizedMessage");
        // When StringsKt.contains matches "114", creation is retried for the same level. Any
        // other error is shown, and the level that createLevel appended is removed from levelPath.
        if (!StringsKt.contains(localizedMessage, "114", false)) {
            String message = localizedMessage;
            Intrinsics.checkNotNullExpressionValue(message, "e.localizedMessage");
            fragment.showMessage(message);
            fragment.levelPath.remove(crap);
        } else {
            fragment.createLevel(crap);
        }
    }
}
