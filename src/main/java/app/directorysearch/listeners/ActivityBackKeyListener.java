package app.directorysearch.listeners;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment;

import java.util.Objects;

public final class ActivityBackKeyListener implements View.OnKeyListener {
    public final DirectorySearchContactSelectionFragment fragment;

    public ActivityBackKeyListener(DirectorySearchContactSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Only the ACTION_UP of KEYCODE_BACK triggers back, so one press goes back once.
        // Its down event returns false and is not consumed.
        if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        fragment.getActivity().onBackPressed();
        return true;
    }
}
