/*
 * Opens a single-choice dialog of VideoQualityOptions.QUALITY_LABELS with the stored index
 * checked. Tapping a row saves that index through the fragment's SettingsViewModel, which posts
 * the new label, and then closes the dialog.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;

import app.dialer.ui.VideoQualityOptions;

/**
 * The video quality row: HD, high, medium or low; the choice is stored and shown.
 */
public final class OpenVideoQualityListener implements View.OnClickListener {
    public final AmberSettingsFragment fragment;

    public OpenVideoQualityListener(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // ViewModelProvider scoped to the fragment returns the fragment's own instance, so
        // observers of videoQuality in that fragment see the change.
        SettingsViewModel viewModel = new ViewModelProvider(fragment).get(SettingsViewModel.class);
        new AlertDialog.Builder(fragment.requireContext())
                .setSingleChoiceItems(VideoQualityOptions.QUALITY_LABELS, SettingsViewModel.storedVideoQuality(), (dialog, which) -> {
                    // which is the 0-based index of the tapped row in QUALITY_LABELS.
                    viewModel.setVideoQuality(which);
                    dialog.dismiss();
                })
                .show();
    }
}
