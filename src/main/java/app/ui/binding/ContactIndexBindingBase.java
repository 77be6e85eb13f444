/*
 * Holds the views of a contact list with an alphabet index: the index view, a nested
 * EmptyListBinding, a FrameLayout container, a loading ProgressBar and a RecyclerView.
 */
package app.ui.binding;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContactIndexBindingBase extends ViewDataBinding{

    public final AlphabetIndexView indexView;
    public final EmptyListBinding headerItem;
    public final FrameLayout listContainer;
    public final ProgressBar loadingProgress;
    public final RecyclerView recyclerView;

    /**
     * The TextView argument is accepted but kept in no field. The other five arguments go to the
     * final fields in order.
     */
    public ContactIndexBindingBase(Object dataBindingComponent, View view, int i,
                                   AlphabetIndexView alphabetIndexView, EmptyListBinding emptyListBinding,
                                   FrameLayout frameLayout, TextView textView, ProgressBar progressBar,
                                   RecyclerView recyclerView) {
        super(dataBindingComponent, view, i);
        this.indexView = alphabetIndexView;
        this.headerItem = emptyListBinding;
        this.listContainer = frameLayout;
        this.loadingProgress = progressBar;
        this.recyclerView = recyclerView;
    }
}
