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
        DialPadFragment f = fragment;
        // Does nothing once responded is true; otherwise it closes the progress dialog and shows a
        // toast. Needs an attached activity.
        if (!f.responded) {
            f.dismissProgressDialog();
            Toast.makeText(f.getActivity().getApplicationContext(),
                    R.string.network_dialog_title, Toast.LENGTH_SHORT).show();
        }
    }
}
