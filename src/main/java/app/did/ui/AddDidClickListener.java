/*
 * Opens AddNewDIDActivity from the given DidLoaderFragment when the bound view is clicked.
 */
package app.did.ui;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.did.AddNewDIDActivity;

import java.util.Objects;

public final class AddDidClickListener implements View.OnClickListener {
    public final DidLoaderFragment fragment;

    public AddDidClickListener(final DidLoaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        Objects.requireNonNull(fragment);
        // The result comes back to the fragment itself under request code 28488, not to its
        // activity.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), AddNewDIDActivity.class), 28488);
    }
}
