package app.account;

import android.widget.TextView;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows each emitted language string in the fragment's language TextView.
 */
public final class LanguageChangeObserver implements androidx.lifecycle.Observer {
    public final AmberSettingsFragment fragment;

    public LanguageChangeObserver(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        String text = (String) it;
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        TextView textView = fragment.languageText;
        // If languageText is still null, Intrinsics.throwUninitializedPropertyAccessException is called with the view name. If it returns, "throw
        // null" raises a NullPointerException, so this path never returns normally.
        if (textView != null) {
            textView.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvLanguage");
            throw null;
        }
    }
}
