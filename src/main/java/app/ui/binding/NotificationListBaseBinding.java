/*
 * Abstract parent that keeps three notification list views as public final fields. The constructor
 * passes the binding component, root and field count to ViewDataBinding, then sets each field
 * once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NotificationListBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final TextView noNotificationText;

  public NotificationListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noNotificationLayout, RecyclerView notificationList,
      TextView noNotificationText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The empty-state field is filled from the parameter named noNotificationLayout; the other two
    // fields keep their parameter names.
    this.emptyStateLayout = noNotificationLayout;
    this.notificationList = notificationList;
    this.noNotificationText = noNotificationText;
  }
}
