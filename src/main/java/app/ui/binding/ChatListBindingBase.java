/*
 * Holds references to the six views of a chat list screen: an empty-state layout with its text,
 * the RecyclerView, a bottom progress bar, a bottom swipe-to-refresh container and a hint text.
 * Subclasses pass the views in, and the fields are final, so they stay fixed for the life of the
 * binding.
 */
package app.ui.binding;

import android.support.library21.custom.SwipeRefreshLayoutBottom;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatListBindingBase extends ViewDataBinding{

    public final LinearLayout emptyView;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final ProgressBar bottomProgress;
    public final SwipeRefreshLayoutBottom swipeRefresh;
    public final TextView swipeHint;

    /**
     * Views are stored in parameter order. The first TextView becomes emptyText and the second
     * becomes swipeHint.
     */
    public ChatListBindingBase(Object dataBindingComponent, View view, int i,
                               LinearLayout linearLayout, TextView textView, RecyclerView recyclerView,
                               ProgressBar progressBar, SwipeRefreshLayoutBottom swipeRefreshLayoutBottom,
                               TextView textView2) {
        super(dataBindingComponent, view, i);
        this.emptyView = linearLayout;
        this.emptyText = textView;
        this.recyclerView = recyclerView;
        this.bottomProgress = progressBar;
        this.swipeRefresh = swipeRefreshLayoutBottom;
        this.swipeHint = textView2;
    }
}
