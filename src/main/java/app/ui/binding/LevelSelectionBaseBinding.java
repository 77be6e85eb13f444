/*
 * Abstract binding base for a level selection screen, keeping a contact holder, a progress bar, a
 * text view and two RecyclerViews, for selected and for next levels, supplied by a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LevelSelectionBaseBinding extends ViewDataBinding {

    // views
    public final FrameLayout contactHolder;

    public final ProgressBar progressBar;

    public final RecyclerView nextLevelsList;

    public final TextView nextActionText;

    public final RecyclerView selectedLevelsList;

    /**
     * Parameter order differs from field order: the next-levels list comes before the selected
     * list, so callers must match this signature, not the field layout.
     */
    public LevelSelectionBaseBinding(Object bindingComponent, View view, int localFieldCount,
             FrameLayout contactHolder, ProgressBar progressBar, RecyclerView nextLevelsList,
             RecyclerView selectedLevelsList, TextView nextActionText)
             {
        super(bindingComponent, view, localFieldCount);

        this.contactHolder = contactHolder;
        this.progressBar = progressBar;
        this.nextLevelsList = nextLevelsList;
        this.selectedLevelsList = selectedLevelsList;
        this.nextActionText = nextActionText;
    }
}
