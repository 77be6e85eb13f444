package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CallLogListBaseBinding extends ViewDataBinding {

    public final LinearLayout emptyCallLogLayout;
    public final RecyclerView callLogList;
    public final ProgressBar progressBar;

    /**
     * Subclasses pass the empty-state layout, list and progress bar in this order, and all three
     * fields are final once set here.
     */
    public CallLogListBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout emptyCallLogLayout, RecyclerView callLogList,
            ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyCallLogLayout = emptyCallLogLayout;
        this.callLogList = callLogList;
        this.progressBar = progressBar;
    }
}
