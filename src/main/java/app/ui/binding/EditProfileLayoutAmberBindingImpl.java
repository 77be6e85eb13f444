/*
 * Binds the views of an edit-profile layout to typed fields. A static table maps view ids to array
 * slots, and the constructor has mapBindings fill a 24-slot array, casts each slot to its view
 * type and hands them to the superclass. The layout binds no variables, so executeBindings only
 * clears a dirty flag. hasPendingBindings and invalidateAll read and write that same flag while
 * holding the lock on this.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class EditProfileLayoutAmberBindingImpl extends EditProfileBaseBinding {

    // View ids mapped to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 23 are assigned here. Slots 0 and 1 are not in this table, yet the
        // constructor reads them as the root FrameLayout and as the LinearLayout passed between
        // phoneNumber and signupLabel.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 2);
        sViewsWithIds.put(R.id.tvProfileName, 3);
        sViewsWithIds.put(R.id.signupLabel, 4);
        sViewsWithIds.put(R.id.signupNumber, 5);
        sViewsWithIds.put(R.id.phoneLabel, 6);
        sViewsWithIds.put(R.id.phoneNumber, 7);
        sViewsWithIds.put(R.id.statusLayout, 8);
        sViewsWithIds.put(R.id.tvPresenceStatus, 9);
        sViewsWithIds.put(R.id.statusLabel, 10);
        sViewsWithIds.put(R.id.nidNumberLayout, 11);
        sViewsWithIds.put(R.id.tvNID, 12);
        sViewsWithIds.put(R.id.nidImage, 13);
        sViewsWithIds.put(R.id.nidLabel, 14);
        sViewsWithIds.put(R.id.virtualphoneNumber, 15);
        sViewsWithIds.put(R.id.virtualphoneLabel, 16);
        sViewsWithIds.put(R.id.mail_layout, 17);
        sViewsWithIds.put(R.id.mail, 18);
        sViewsWithIds.put(R.id.mailLabel, 19);
        sViewsWithIds.put(R.id.activationText, 20);
        sViewsWithIds.put(R.id.activeSalamOut, 21);
        sViewsWithIds.put(R.id.etStatus, 22);
        // This entry takes its id from another library's R class instead of the app's. The
        // constructor casts slot 23 to FloatingActionButton, so the view carrying that id in the
        // layout must be one.
        sViewsWithIds.put(com.facebook.R.id.button, 23);
    }


    public final FrameLayout rootLayout;
    /**
     * Starts at -1, but the constructor's call to invalidateAll() sets it to 1. Either value is nonzero, so
     * hasPendingBindings() reports dirty in both cases.
     */
    public long mDirtyFlags = -1L;


    public EditProfileLayoutAmberBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 24 gives indices 0 through 23, matching the highest slot used by
        // sViewsWithIds and the constructor. A smaller size would leave the button in slot 23 out
        // of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private EditProfileLayoutAmberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor's parameter order exactly. A slot
        // cast to the wrong view type throws ClassCastException here, while the binding is being
        // built.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[23]
                , (com.google.android.material.textfield.TextInputEditText) bindings[22]
                , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[2]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // layoutRoot is inherited and is already set by the super call above, which is why its tag
        // can be cleared here.
        this.layoutRoot.setTag(null);
        // Stores this binding on the root view under the library's dataBinding key, so lookups
        // made from the root view return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called last, after every field is set, so the scheduled rebind sees a fully built
        // object; it also changes mDirtyFlags from -1 to 1.
        invalidateAll();
    }

    // Clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag is the whole rebind;
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // Reports whether any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that executeBindings and invalidateAll hold
            // while writing it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks everything dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind is called only after the lock is released, so scheduling the rebind never
        // happens while holding the monitor on this.
        requestRebind();
    }

}
