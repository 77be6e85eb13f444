/*
 * Holds the views of a contact list screen for data binding: a list, a progress bar, an alphabet
 * index, a header text and a nested empty-list binding. Subclasses pass them in through the
 * constructor, which hands its first three arguments to ViewDataBinding and keeps the rest in
 * final fields that are set once.
 */
package app.ui.binding;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContactListFragmentLayoutBinding extends ViewDataBinding {

    public final RecyclerView listMain;
    public final ProgressBar progressBar;
    public final AlphabetIndexView alphabetList;
    public final TextView tvHeader;
    /**
     * Views inside the empty-list layout are reached through this nested binding, not through
     * fields of this class.
     */
    public final EmptyListBinding header;

    /**
     * Parameter order differs from field order, with alphabetList first and listMain last. header
     * is held as an EmptyListBinding rather than a view.
     */
    public ContactListFragmentLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            AlphabetIndexView alphabetList, TextView tvHeader,
            EmptyListBinding header, ProgressBar progressBar,
            RecyclerView listMain) {
        super(bindingComponent, root, localFieldCount);
        this.alphabetList = alphabetList;
        this.tvHeader = tvHeader;
        this.header = header;
        this.progressBar = progressBar;
        this.listMain = listMain;
    }
}
