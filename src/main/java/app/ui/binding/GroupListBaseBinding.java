/*
 * Abstract binding base that forwards the binding component, root and local field count to
 * ViewDataBinding. It exposes a container layout, a floating action button, a recycler view and a
 * text view as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class GroupListBaseBinding extends ViewDataBinding {
    public GroupListBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                final LinearLayout container,
                                final FloatingActionButton addBtn,
                                final RecyclerView groupBody,
                                final Toolbar toolbar,
                                final TextView tvErrorMsg) {
        super(bindingComponent, root, localFieldCount);
        // Fields are named differently from the parameters: container, addBtn, groupBody and
        // tvErrorMsg land in containerLayout, doneButton, recyclerList and countText.
        this.containerLayout = container;
        this.doneButton = addBtn;
        this.recyclerList = groupBody;
        this.countText = tvErrorMsg;
    }
    // views
    public final LinearLayout containerLayout;
    public final FloatingActionButton doneButton;
    public final RecyclerView recyclerList;
    public final TextView countText;
}
