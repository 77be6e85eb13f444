/*
 * Behaves like DeleteNumberListener: pressing any dialog button asks the owner to delete the
 * stored number.
 */
package app.did.ui;

import android.content.DialogInterface;

public final class RemoveNumberListener implements DialogInterface.OnClickListener {
    public final CountryDialogFragment owner;
    public final String number;

    public RemoveNumberListener(final CountryDialogFragment countryDialogFragment, final String number) {
        owner = countryDialogFragment;
        this.number = number;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        owner.deleteNumber(number);
    }
}
