/*
 * Binds a login layout with a FrameLayout root to seven child views found by id and hands them to
 * LoginBindingBase, which keeps only two of them. A single dirty flag guarded by the instance lock
 * tracks pending rebinds. There are no variables, so executeBindings() only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class LoginBinding extends LoginBindingBase{

    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.ivBanner, 1);
        viewIndexMap.put(R.id.userNameContainer, 2);
        viewIndexMap.put(R.id.etPhoneNumber, 3);
        viewIndexMap.put(R.id.inputPasswordContainer, 4);
        viewIndexMap.put(R.id.etPassword, 5);
        viewIndexMap.put(R.id.bLogin, 6);
        viewIndexMap.put(R.id.progress, 7);
    }

    public LoginBinding(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots: slot 0 for the root and slots 1 to 7 from viewIndexMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, viewIndexMap));
    }

    private LoginBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0, the root, goes to the base parameter stored as userNameFrame, and slot 4
        // (inputPasswordContainer) goes to the one stored as passwordFrame. The other views are
        // cast, but LoginBindingBase keeps no field for them.
        super(dataBindingComponent, view, 0, (CardView) objArr[6], (FrameLayout) objArr[0], (EditText) objArr[5], (EditText) objArr[3], (FrameLayout) objArr[4], (ImageView) objArr[1], (ProgressBar) objArr[7], (LinearLayout) objArr[2]);
        this.dirtyFlags = -1;
        // userNameFrame holds slot 0, so this call clears the root view's tag.
        this.userNameFrame.setTag(null);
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
