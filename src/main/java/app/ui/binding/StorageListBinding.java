/*
 * Keeps the four chat storage views in public final fields, set once by the constructor.
 * StorageListBindingImpl finds these views by id and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The chat storage list: its app bar and toolbar, the list and the loading view.
 */
public abstract class StorageListBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final RecyclerView list;
    public final LinearLayout loadingView;
    public final Toolbar toolbar;

    /**
     * The parameters come in alphabetical order, not in the slot order of StorageListBindingImpl's
     * id map, where the toolbar is slot 2 and the list is slot 3.
     */
    public StorageListBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, RecyclerView list, LinearLayout loadingView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.list = list;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
    }
}
