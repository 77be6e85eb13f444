/*
 * Abstract binding base for a contact list screen that keeps the included empty-list binding, a
 * progress bar and a RecyclerView for a subclass to find and pass in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContactListBaseBinding extends ViewDataBinding {

    // views
    public final EmptyListBinding emptyList;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    /**
     * Arguments are stored exactly as given, so the subclass must pass views in this fixed
     * parameter order, matched by slot.
     */
    public ContactListBaseBinding(Object bindingComponent, View view, int localFieldCount,
                TextView contactCount, EmptyListBinding emptyList,
                ProgressBar progressBar, RecyclerView recyclerView
    ) {
        super(bindingComponent, view, localFieldCount);

        this.emptyList = emptyList;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
