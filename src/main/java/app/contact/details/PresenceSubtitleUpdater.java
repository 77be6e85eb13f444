/*
 * Shows a contact as online on the details toolbar, and shows or hides its presence note from a
 * PresenceInfo.
 */
package app.contact.details;

import android.view.View;

import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

import app.event.PresenceInfo;

public final class PresenceSubtitleUpdater implements Runnable {

    public final ContactDetailsActivity activity;
    public final PresenceInfo presence;

    public PresenceSubtitleUpdater(ContactDetailsActivity activity, PresenceInfo presence) {
        this.activity = activity;
        this.presence = presence;
    }

    @Override
    public final void run() {
        // The subtitle is set to Online whatever the PresenceInfo holds; only the note depends on
        // it.
        this.activity.collapsingToolbar.setSubtitle("Online");
        // A null or whitespace-only note hides both the note text and its label, then returns
        // early. Otherwise both are shown with the note text.
        if (this.presence.note == null || this.presence.note.trim().equals("")) {
            this.activity.noteText.setVisibility(View.GONE);
            this.activity.noteLabel.setVisibility(View.GONE);
            return;
        }
        this.activity.noteText.setVisibility(View.VISIBLE);
        this.activity.noteLabel.setVisibility(View.VISIBLE);
        this.activity.noteText.setText(this.presence.note);
    }
}
