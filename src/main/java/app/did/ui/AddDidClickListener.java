package app.did.ui;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.did.AddNewDIDActivity;

import java.util.Objects;

/**
 * Opens AddNewDIDActivity for a result.
 */
public final class AddDidClickListener implements View.OnClickListener {
    public final DidLoaderFragment fragment;

    public AddDidClickListener(final DidLoaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        DidLoaderFragment didLoaderFragment = this.fragment;
        Objects.requireNonNull(didLoaderFragment);
        // The result comes back to this fragment's onActivityResult with request code 28488.
        didLoaderFragment.startActivityForResult(new Intent(didLoaderFragment.getActivity(), AddNewDIDActivity.class), 28488);
    }
}
