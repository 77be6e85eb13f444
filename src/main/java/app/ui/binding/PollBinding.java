/*
 * Maps the views of a layout with ten repeated groups, each a LinearLayout, an EditText and an
 * ImageView, plus a close image, a title TextInputEditText, a TextView and a FloatingActionButton.
 * All of these go to the superclass through its constructor, and only the FrameLayout root is kept
 * here. No variable is bound, so the dirty flag only records a pending pass, and executeBindings
 * clears it.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PollBinding extends PollBindingBase  {

    /**
     * Slots follow a fixed pattern: group n uses slots 3n, 3n+1 and 3n+2 for layout, text and
     * remove image. For example, group 4 is slots 12, 13 and 14, and group 10 is 30, 31 and 32.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivClose, 1);
        sViewsWithIds.put(com.kloudtalk.app.R.id.poll_title, 2);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout1, 3);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text1, 4);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove1, 5);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout2, 6);
        sViewsWithIds.put(com.facebook.R.id.text2, 7);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove2, 8);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout3, 9);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text3, 10);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove3, 11);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout4, 12);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text4, 13);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove4, 14);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout5, 15);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text5, 16);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove5, 17);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout6, 18);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text6, 19);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove6, 20);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout7, 21);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text7, 22);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove7, 23);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout8, 24);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text8, 25);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove8, 26);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout9, 27);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text9, 28);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove9, 29);
        sViewsWithIds.put(com.kloudtalk.app.R.id.layout10, 30);
        sViewsWithIds.put(com.kloudtalk.app.R.id.text10, 31);
        sViewsWithIds.put(com.kloudtalk.app.R.id.ivRemove10, 32);
        // The last two slots, 33 and 34, come after the ten groups.
        sViewsWithIds.put(com.kloudtalk.app.R.id.addNewOption, 33);
        sViewsWithIds.put(com.kloudtalk.app.R.id.fab, 34);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public PollBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is one more than the highest slot, 34, because slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, null, sViewsWithIds));
    }

    private PollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed grouped by kind rather than by slot: the two last-slot controls, eleven
        // ImageViews (close, then removes), ten LinearLayouts, the title field and ten EditTexts.
        // Within each kind the group order is 1, 10, 2 to 9, for example slot 32 before slot 8.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[33]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[34]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[27]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[31]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[13]
                , (android.widget.EditText) bindings[16]
                , (android.widget.EditText) bindings[19]
                , (android.widget.EditText) bindings[22]
                , (android.widget.EditText) bindings[25]
                , (android.widget.EditText) bindings[28]
                );
        // The root is cast to FrameLayout and is the only view whose tag is cleared here.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * The single flag 0x1 marks a pending pass; with nothing bound, the pass only resets it.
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
