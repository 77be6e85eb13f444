/*
 * Chooses which update dialog the dashboard shows, based on the SIP provider's settings. With
 * mandatory update off, a non-empty version and the shownewversion preference on (the default), it
 * offers the optional dialog. With mandatory update on and a non-empty version, it shows the
 * mandatory one. Either dialog needs the version to compare above 1.0, and any exception is
 * printed and swallowed.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.dialer.ui.AppVersion;

import h.c0.e.contacts.DialerPreferences;

public final class VersionCheckRunnable implements Runnable {
    private final BaseDashboardActivity dashboard;

    public VersionCheckRunnable(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void run() {
        try {
            if (!SIPProvider.getInstance().mandatoryAutoUpdate && SIPProvider.getInstance().dialerVersion.length > 0 && DialerPreferences.getBoolean("shownewversion", true)) {
                // A version at or below 1.0 shows nothing; a higher one, such as 2.3, shows the
                // optional dialog.
                if (new AppVersion(SIPProvider.getInstance().dialerVersion.toString()).compareWith("1.0") <= 0) {
                    return;
                }
                dashboard.showOptionalUpdateDialog();
                return;
            }
            // Also reached when the preference is off; with mandatory update off the run then ends
            // here without any dialog.
            if (!SIPProvider.getInstance().mandatoryAutoUpdate || SIPProvider.getInstance().dialerVersion.length <= 0) {
                return;
            }
            if (new AppVersion(SIPProvider.getInstance().dialerVersion.toString()).compareWith("1.0") <= 0) {
                return;
            }
            dashboard.showMandatoryUpdateDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
