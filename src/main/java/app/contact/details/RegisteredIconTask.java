/*
 * Sets the registered icon on the Amber contact details screen to the registered image;
 * UnregisteredIconTask sets the opposite image on the same view.
 */
package app.contact.details;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;

public final class RegisteredIconTask implements Runnable {
    public final AmberContactDetailsActivity activity;

    public RegisteredIconTask(AmberContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.registeredIcon.setImageResource(R.drawable.ic_registered);
    }
}
