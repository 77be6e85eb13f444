/*
 * Base for the call-log list binding: keeps the empty-state LinearLayout, the RecyclerView and the
 * ProgressBar from the subclass as the public final fields emptyView, recyclerView and
 * loadingView, in that parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CallLogListBaseBinding extends ViewDataBinding {

    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;

    public CallLogListBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout emptyCallLogLayout, RecyclerView callLogList,
            ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyCallLogLayout;
        this.recyclerView = callLogList;
        this.loadingView = progressBar;
    }
}
