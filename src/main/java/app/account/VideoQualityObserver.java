package app.account;

import android.widget.TextView;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;
import q.r.b.p_2;

/**
 * Shows each emitted video quality string in the fragment's video quality TextView.
 */
public final class VideoQualityObserver implements d.t.z {
    public final AmberSettingsFragment fragment;

    public VideoQualityObserver(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object it) {
        AmberSettingsFragment fragment = this.fragment;
        String text = (String) it;
        AmberSettingsFragment.Companion companion = AmberSettingsFragment.Companion;
        p_2.e(fragment, "this$0");
        TextView textView = fragment.videoQualityText;
        // If videoQualityText is still null, p_2.m is called with the view name. If it returns,
        // "throw null" raises a NullPointerException.
        if (textView != null) {
            textView.setText(text);
        } else {
            p_2.m("tvVideoQuality");
            throw null;
        }
    }
}
