package app.account;

import android.widget.TextView;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows each emitted video quality string in the fragment's video quality TextView.
 */
public final class VideoQualityObserver implements androidx.lifecycle.Observer {
    public final AmberSettingsFragment fragment;

    public VideoQualityObserver(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        String text = (String) it;
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        TextView textView = fragment.videoQualityText;
        // If videoQualityText is still null, Intrinsics.throwUninitializedPropertyAccessException is called with the view name. If it returns,
        // "throw null" raises a NullPointerException.
        if (textView != null) {
            textView.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvVideoQuality");
            throw null;
        }
    }
}
