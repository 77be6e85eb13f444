/*
 * Positive-button handler for the one-button dialog that VendorPushDialog builds for entries
 * without isXiaomi. It clears key_is_first_run_protected and asks the owning VendorPushDialog to
 * open the entry's settings screen. The AlertDialog closes through the usual positive-button
 * handling.
 */
package app.push.settings;

import android.content.Context;
import android.content.DialogInterface;

import h.c0.e.contacts.DialerPreferences;

import java.util.Objects;

public final class FirstRunOkListener implements DialogInterface.OnClickListener {
    public final VendorPushDialog owner;
    public final Context context;
    public final ComponentInfo vendor;

    public FirstRunOkListener(final VendorPushDialog owner, final Context context, final ComponentInfo vendor) {
        this.owner = owner;
        this.context = context;
        this.vendor = vendor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Fails with NullPointerException before the flag is written if no owner was given.
        Objects.requireNonNull(owner);
        DialerPreferences.putBoolean3("key_is_first_run_protected", false);
        owner.openVendorSettings(context, vendor);
    }
}
