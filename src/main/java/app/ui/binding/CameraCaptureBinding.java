/*
 * Binds the camera-capture layout. The public constructor asks ViewDataBinding.mapBindings for ten
 * view slots, finding slots 1 to 9 by id through sViewIdToIndex. The private constructor casts
 * each slot to its widget type and hands it to the superclass. No expressions are bound, so the
 * dirty-flag methods only track whether a rebind is pending: invalidateAll sets a flag and
 * schedules a rebind, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;

public class CameraCaptureBinding extends CountryDialogFragment {

    /**
     * Maps view ids to slots 1 to 9; slot 0 is the root, which is why the array size passed to
     * mapBindings is 10.
     */
    public static final SparseIntArray sViewIdToIndex;
    /**
     * Starts with every bit set so the binding counts as pending from creation; the constructor's
     * invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.imageTakingPanel, 1);
        sViewIdToIndex.put(R.id.openCamera, 2);
        sViewIdToIndex.put(R.id.llCameraPreview, 3);
        sViewIdToIndex.put(R.id.takePicture, 4);
        sViewIdToIndex.put(R.id.bitmapPreview, 5);
        sViewIdToIndex.put(R.id.retakeButton, 6);
        sViewIdToIndex.put(R.id.confirm, 7);
        sViewIdToIndex.put(R.id.progress, 8);
        sViewIdToIndex.put(com.facebook.R.id.info, 9);
    }

    public CameraCaptureBinding(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 10, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private CameraCaptureBinding(DataBindingComponent data, View view, Object[] bindings) {
        super(
                data,
                view,
                0,
                (ImageView) bindings[5],
                (MaterialButton) bindings[7],
                (RelativeLayout) bindings[1],
                (TextView) bindings[9],
                (LinearLayout) bindings[3],
                (MaterialButton) bindings[2],
                (ProgressBar) bindings[8],
                (MaterialButton) bindings[6],
                (ImageView) bindings[4]);

        this.mboundView0 = (LinearLayout) bindings[0];
        // Resets the root's plain tag; the binding itself is attached next under a separate key.
        this.mboundView0.setTag(null);

        // Stored under the library's dataBinding key so the binding can later be looked up from
        // its root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so a binding pass only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; requestRebind schedules executeBindings rather than
        // running it at once.
        requestRebind();
    }
}
