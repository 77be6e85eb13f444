/*
 * Abstract binding base for a layout built around a chip group, a height-limited scroll view, a
 * list frame, a floating action button, a recycler view and a text view. Its constructor forwards
 * the binding component, root and local field count to ViewDataBinding. It stores the views in
 * public final fields for subclasses and callers to read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ContactSelectBaseBinding extends ViewDataBinding {
    /**
     * Parameters are positional, so a subclass must pass the views in exactly this order, ending
     * with the Toolbar and then the TextView.
     */
    public ContactSelectBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                    final ChipGroup chipGroup,
                                    final MaxHeightScrollView maxHeightScrollView,
                                    final FrameLayout contactListFrame,
                                    final FloatingActionButton fab,
                                    final LinearLayout newGroupAdd,
                                    final RecyclerView rvSelectedContacts,
                                    final Toolbar toolbar,
                                    final TextView tvChosenContact) {
        super(bindingComponent, root, localFieldCount);
        this.chipGroup = chipGroup;
        this.maxHeightScrollView = maxHeightScrollView;
        this.contactListFrame = contactListFrame;
        this.fab = fab;
        this.newGroupAdd = newGroupAdd;
        this.rvSelectedContacts = rvSelectedContacts;
        this.tvChosenContact = tvChosenContact;
    }
    // views
    public final ChipGroup chipGroup;
    /**
     * ContactSelectBinding fills this from slot 3, which is mapped from R.id.chipHolder.
     */
    public final MaxHeightScrollView maxHeightScrollView;
    public final FrameLayout contactListFrame;
    public final FloatingActionButton fab;
    public final LinearLayout newGroupAdd;
    public final RecyclerView rvSelectedContacts;
    public final TextView tvChosenContact;
}
