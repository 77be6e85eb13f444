/*
 * Passes the current contents of the dial pad's number field, together with the fragment's
 * activity, to AppIconNotification.openNumber. An empty field is passed on as an empty string.
 */
package dialpad.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

public final class DialClickListener implements View.OnClickListener {

    public final DialPadFragment fragment;

    public DialClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String hint = fragment.numberView.getText().toString();
        AppIconNotification.openNumber(fragment.getActivity(), hint);
    }
}
