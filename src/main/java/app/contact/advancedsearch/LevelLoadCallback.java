/*
 * Applies the reply to AdvancedSearchFragment's GetOrganogram request. Every reply first
 * re-enables both level lists and hides the progress bar that loadData showed. A non-null result
 * becomes selectedLevel, fills the next-level list and ContactCache, and reloads the contact list;
 * a null result shows no_result_found. An error whose message contains "114" sends the same
 * request again, and any other error's message is shown.
 */
package app.contact.advancedsearch;

import android.view.View;

import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.search.result.AdvanceSearchListener;
import app.search.result.AdvanceSearchResult;
import app.core.feature.contact.advancedsearch.organogram.Level;

public final class LevelLoadCallback implements AdvanceSearchListener {
    public final AdvancedSearchFragment fragment;

    public LevelLoadCallback(AdvancedSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Exception error, AdvanceSearchResult result) {
        AdvancedSearchFragment fragment = this.fragment;

        int i = AdvancedSearchFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().selectedLevelsList.setEnabled(true);
        fragment.getBinding().nextLevelsList.setEnabled(true);
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        if (error == null) {
            if (result != null) {
                // AddLevelListener reads this result's isLastLevel on the next tap.
                fragment.selectedLevel = result;

                String dialogMessage = null;
                if (Intrinsics.areEqual(dialogMessage, "1") && fragment.isForDesignationUpdate) {
                    Intrinsics.checkNotNullExpressionValue(String.format(
                            "%s %s", Arrays.copyOf(new Object[]{fragment.getString(R.string.create_new), dialogMessage},
                                    2)), "java.lang.String.format(format, *args)");
                }

                fragment.getBinding().nextActionText.setText(dialogMessage);
                fragment.getBinding().nextLevelsList.setVisibility(View.VISIBLE);
                fragment.getBinding().nextActionText.setText(dialogMessage);
                // The levels below the path are offered next.
                fragment.nextLevelAdapter.setItems(result.level != null ? result.level : new ArrayList<Level>());
                // The shared ContactCache is emptied in either branch before the contact list
                // reloads, and then holds the level's members.
                if (fragment.selectedLevel != null) {

                    ContactCache.clearContacts((List) null);
                    // A null contact list leaves the cache empty, so the contact list shows its
                    // empty state.
                    if (result.contact != null) {
                        ContactCache.contacts.addAll(result.contact);
                    }

                } else {
                    ContactCache.clearContacts((List) null);
                }

                ContactListFragment contactListFragment = fragment.contactListFragment;
                if (contactListFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactListFragment");
                    throw null;
                }

                // Runs after the cache is refilled, so the contact list sorts and shows the
                // members from this reply.
                contactListFragment.loadData();
            } else {
                String string = fragment.getString(R.string.no_result_found);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_result_found)");
                fragment.showMessage(string);
            }
        } else {
            // When the exception has no message, its toString text is used instead.
            String localizedMessage = error.getLocalizedMessage();
            if (localizedMessage == null) {
                localizedMessage = String.valueOf(error);
            }
            // The match is a plain substring test, so any message containing the digits 114
            // counts. Every such reply triggers another loadData with the unchanged levelPath.
            if (StringsKt.contains(localizedMessage, "114", false)) {
                fragment.loadData();
            } else {
                String message = localizedMessage;
                Intrinsics.checkNotNullExpressionValue(message, "e.localizedMessage");
                // Shown as a short Snackbar, and the path and lists keep their current state.
                fragment.showMessage(message);
            }
        }
    }
}
