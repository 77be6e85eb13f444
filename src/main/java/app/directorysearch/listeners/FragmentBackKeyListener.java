/*
 * Key listener that pops the fragment back stack immediately when the back key is released while
 * the listened view has focus.
 */
package app.directorysearch.listeners;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment;

import java.util.Objects;

public final class FragmentBackKeyListener implements View.OnKeyListener {
    public final DirectorySearchContactSelectionFragment fragment;

    public FragmentBackKeyListener(DirectorySearchContactSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Key code 4 is KeyEvent.KEYCODE_BACK, and any other key is left unconsumed.
        if (i != 4) {
            return false;
        }
        // The back key's down event is consumed but does nothing, so only its release pops, once
        // per press.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
        return true;
    }
}
