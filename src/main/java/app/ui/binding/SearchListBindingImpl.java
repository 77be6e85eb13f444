/*
 * Binds a layout with a LinearLayout root to nine views found by id: an app bar, a toolbar, two
 * EditTexts, a LinearLayout, a RelativeLayout, an ImageView, a RoundedImageView and a ListView.
 * The views go to SearchListBinding, and this class keeps only the root. The binding has no
 * variables. Its single dirty flag, guarded by the instance lock, is set by invalidateAll() and
 * cleared by executeBindings() without any view update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public class SearchListBindingImpl extends SearchListBinding {
    public static final SparseIntArray viewIndexMap;
    public final LinearLayout rootLayout;
    public long dirtyFlags;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.appBar, 1);
        viewIndexMap.put(R.id.toolbar, 2);
        viewIndexMap.put(R.id.ivAddGroupImage, 3);
        viewIndexMap.put(R.id.hintPhoto, 4);
        viewIndexMap.put(R.id.ivProfilePicture, 5);
        viewIndexMap.put(R.id.etGroupName, 6);
        viewIndexMap.put(R.id.etGroupDescription, 7);
        viewIndexMap.put(R.id.ivAddNumber, 8);
        viewIndexMap.put(R.id.lv, 9);
    }

    public SearchListBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Ten slots: slot 0 for the root and slots 1 to 9 from viewIndexMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, viewIndexMap));
    }

    private SearchListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Indices follow the base constructor's parameter order (1, 7, 6, 4, 3, 8, 5, 9, 2), not
        // slot order. If an id is renumbered, its index here must change too, or a cast fails or a
        // view reaches the wrong parameter.
        super(dataBindingComponent, view, 0, (AppBarLayout) objArr[1], (EditText) objArr[7], (EditText) objArr[6], (LinearLayout) objArr[4], (RelativeLayout) objArr[3], (ImageView) objArr[8], (RoundedImageView) objArr[5], (ListView) objArr[9], (Toolbar) objArr[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
