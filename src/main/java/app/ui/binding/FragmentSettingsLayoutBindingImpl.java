/*
 * Binding for a layout whose ten LinearLayout rows are found by view id and handed to the
 * superclass, with the root LinearLayout kept here. No variable is bound, so the flag only records
 * that a pass is pending, and executeBindings resets it.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kloudtalk.app.R;

public class FragmentSettingsLayoutBindingImpl extends SettingsBindingBase  {

    /**
     * Ten ids fill slots 1 to 10; slot 0 is the root, giving eleven slots in all.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profileSetting, 1);
        sViewsWithIds.put(R.id.blockContacts, 2);
        sViewsWithIds.put(R.id.accountPrivacySettings, 3);
        sViewsWithIds.put(R.id.chatsSettings, 4);
        sViewsWithIds.put(R.id.notificationSettings, 5);
        sViewsWithIds.put(R.id.vEnablePushNotification, 6);
        sViewsWithIds.put(R.id.dataUsageSettings, 7);
        sViewsWithIds.put(R.id.chatStorageSettings, 8);
        sViewsWithIds.put(R.id.aboutSettings, 9);
        sViewsWithIds.put(R.id.voiceMailSettings, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentSettingsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    /**
     * Slots reach the superclass in parameter order (9, 3, 2, 8, and so on), not slot order, so
     * the parameter position decides which superclass field each view lands in.
     */
    private FragmentSettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[10]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared here; the ten id-mapped rows are left as they are.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag, and it keeps hasPendingBindings true until the next
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With nothing bound, a pass only resets the flags to 0.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
