/*
 * Handles a tap on a level in the chosen path. It cuts the path back to that level and reloads the
 * levels and contacts below it.
 */
package app.contact.advancedsearch;

import app.core.feature.contact.advancedsearch.organogram.Level;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveLevelListener implements LevelClickListener {
    public final AdvancedSearchFragment fragment;

    public RemoveLevelListener(AdvancedSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLevelClick(Level it) {

        int i = AdvancedSearchFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Walks backwards from the last entry. With selectedLevels A, B, C and B tapped: index 2
        // is C, which is removed; index 1 is B, a match, so the loop stops and the path is A, B.
        int index = fragment.selectedLevels.size() - 1;

        // drop every selected level after the clicked one
        if (index >= 0) {
            while (true) {
                int next = index - 1;
                // A match needs an equal contactId and an equal name, with null counting as equal
                // to null. If nothing matches, every entry is removed.
                if (Intrinsics.areEqual(fragment.selectedLevels.get(index).contactId, it.contactId) && Intrinsics.areEqual(fragment.selectedLevels.get(index).name, it.name)) {
                    break;
                }

                fragment.selectedLevels.remove(index);
                // Removes the same index from levelPath, so both lists must hold the same levels
                // in the same order.
                fragment.levelPath.remove(index);
                if (next < 0) {
                    break;
                }

                index = next;
            }
        }

        LevelAdapter adapterSelectedItem = fragment.selectedLevelAdapter;
        if (adapterSelectedItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedLevelAdapter");
            throw null;
        }

        List selectedItem = fragment.selectedLevels;
        adapterSelectedItem.setItems((List<? extends Level>) selectedItem);
        fragment.loadData();
    }
}
