/*
 * Calls reload on the given PBX contact details activity when run, so the reload can be handed to
 * code that schedules it.
 */
package app.contact.details;

import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;

public final class PbxReloadRunnable implements Runnable {
    public final PbxContactDetailsActivity activity;

    public PbxReloadRunnable(PbxContactDetailsActivity pbxContactDetailsActivity) {
        this.activity = pbxContactDetailsActivity;
    }

    @Override
    public final void run() {
        this.activity.reload();
    }
}
