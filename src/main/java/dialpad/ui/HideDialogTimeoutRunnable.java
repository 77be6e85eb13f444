/*
 * Timeout check for a dial-pad request. When it runs and the fragment's responded flag is still
 * false, it dismisses the wait dialog and toasts network_dialog_title through the activity's
 * application context.
 */
package dialpad.ui;

import android.widget.Toast;

import com.kloudtalk.app.R;

public final class HideDialogTimeoutRunnable implements Runnable {

    public final DialPadFragment fragment;

    public HideDialogTimeoutRunnable(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.responded) {
            fragment.dismissProgressDialog();
            Toast.makeText(fragment.getActivity().getApplicationContext(),
                    R.string.network_dialog_title, Toast.LENGTH_SHORT).show();
        }
    }
}
