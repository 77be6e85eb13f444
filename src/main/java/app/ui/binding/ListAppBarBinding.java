/*
 * Abstract binding for a list screen with an app bar: the constructor keeps the RecyclerView,
 * ProgressBar and message TextView as the public final fields list, progressBar and tvMessage. It
 * passes only the component, root and field count upward.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListAppBarBinding extends ViewDataBinding {

    public final RecyclerView list;
    public final ProgressBar progressBar;
    public final TextView tvMessage;

    public ListAppBarBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appbar, RecyclerView list, ProgressBar progressBar,
            TextView tvMessage, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.progressBar = progressBar;
        this.tvMessage = tvMessage;
    }
}
