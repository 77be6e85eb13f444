package app.alphabet.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The alphabet index strip: the letter list, the scroll indicator beside it and the bubble that
 * shows the letter under the finger.
 */
public abstract class AlphabetIndexListBinding extends ViewDataBinding {

    public final FrameLayout alphabetIndicator;
    public final RecyclerView alphabetList;
    public final ImageView scrollIndicator;
    public final TextView tvAlphabetIndicator;

    public AlphabetIndexListBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout alphabetIndicator, RecyclerView alphabetList, ImageView scrollIndicator,
            TextView tvAlphabetIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.alphabetIndicator = alphabetIndicator;
        this.alphabetList = alphabetList;
        this.scrollIndicator = scrollIndicator;
        this.tvAlphabetIndicator = tvAlphabetIndicator;
    }
}
