package app.account;

import android.widget.TextView;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import q.r.b.p_2;

/**
 * Shows each emitted language string in the fragment's language TextView.
 */
public final class LanguageChangeObserver implements d.t.z {
    public final AmberSettingsFragment fragment;

    public LanguageChangeObserver(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object it) {
        AmberSettingsFragment fragment = this.fragment;
        String text = (String) it;
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        p_2.e(fragment, "this$0");
        TextView textView = fragment.languageText;
        // If languageText is still null, p_2.m is called with the view name. If it returns, "throw
        // null" raises a NullPointerException, so this path never returns normally.
        if (textView != null) {
            textView.setText(text);
        } else {
            p_2.m("tvLanguage");
            throw null;
        }
    }
}
