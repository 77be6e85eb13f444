/*
 * Empty lifecycle ViewModel with no state or methods of its own.
 */
package app.dashboard.handlers;

public final class DashboardViewModel extends androidx.lifecycle.ViewModel {
}
