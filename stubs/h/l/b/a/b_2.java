package h.l.b.a;

import android.content.DialogInterface;

/**
 * Stand-in for the Dropbox Android SDK 1.x button listener of its security alert
 * (com.dropbox.client2.android, not served), under the renamed name its caller uses: it closes
 * the alert.
 */
public class b_2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
