/*
 * Records which spinner row the user picked in the registration activity.
 */
package app.signup.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.elvalio.itelmobiledialer.signup.VirtualNumberRegistrationActivity;

public class CountrySelectionListener
implements AdapterView.OnItemSelectedListener {
    public final VirtualNumberRegistrationActivity activity;

    public CountrySelectionListener(VirtualNumberRegistrationActivity virtualNumberRegistrationActivity) {
        this.activity = virtualNumberRegistrationActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int n, long l2) {
        // The adapter position is stored as is, so index 0 is the first row.
        this.activity.selectedDocTypeIndex = n;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
