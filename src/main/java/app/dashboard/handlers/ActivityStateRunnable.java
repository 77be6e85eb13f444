/*
 * When run, applies two stored counts to the dashboard's badges: the first to the chat badge and
 * the second to the call badge.
 */
package app.dashboard.handlers;

public final class ActivityStateRunnable implements Runnable {
    private final BaseDashboardActivity dashboard;
    /**
     * Both counts are fixed at construction, so a runnable posted for later still applies the
     * values it was built with.
     */
    private final int firstValue;
    private final int secondValue;

    public ActivityStateRunnable(BaseDashboardActivity dashboard, int firstVal, int secondVal) {
        this.dashboard = dashboard;
        this.firstValue = firstVal;
        this.secondValue = secondVal;
    }

    @Override
    public final void run() {
        dashboard.setChatBadge(firstValue);
        dashboard.setCallBadge(secondValue);
    }
}
