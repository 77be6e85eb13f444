/*
 * An empty ViewModel that NotificationListFragment obtains in loadData; it holds no state.
 */
package notification;

import androidx.lifecycle.ViewModel;

public final class NotificationViewModel extends ViewModel {}
