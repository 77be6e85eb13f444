package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AmberSettingsFragment;

/**
 * The language row: the languages to choose from; the choice is stored and shown (it applies from
 * the next start, as AccountActivity's language dialog says).
 */
public final class OpenLanguageListener implements View.OnClickListener {
    public final AmberSettingsFragment fragment;

    public OpenLanguageListener(AmberSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SettingsViewModel viewModel = new ViewModelProvider(fragment).get(SettingsViewModel.class);
        new AlertDialog.Builder(fragment.requireContext())
                .setSingleChoiceItems(R.array.language_names, SettingsViewModel.storedLanguage(), (dialog, which) -> {
                    viewModel.setLanguage(which);
                    dialog.dismiss();
                })
                .show();
    }
}
