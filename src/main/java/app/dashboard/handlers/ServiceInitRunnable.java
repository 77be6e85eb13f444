/*
 * Creates the shared ContactCache from the dashboard on the first run. Later runs find the
 * instance already set and do nothing.
 */
package app.dashboard.handlers;

import h.c0.e.contacts.ContactCache;

public final class ServiceInitRunnable implements Runnable {
    private final BaseDashboardActivity dashboard;

    public ServiceInitRunnable(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void run() {
        if (ContactCache.instance == null) {
            ContactCache.instance = new ContactCache(dashboard);
        }
    }
}
