/*
 * Writes a count as plain digits into the toolbar binding's subtitle text when run.
 */
package app.contact.details;

import app.ui.binding.ContactToolbarBinding;

import java.util.Locale;

public final class CountTextUpdater implements Runnable {
    public final ContactToolbarBinding view;
    public final int count;

    public CountTextUpdater(ContactToolbarBinding view, int count) {
        this.view = view;
        this.count = count;
    }

    @Override
    public final void run() {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, so 12 is shown as 12.
        this.view.subtitleText.setText(String.format(Locale.ENGLISH, "%d", count));
    }
}
