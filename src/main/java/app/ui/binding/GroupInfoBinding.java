/*
 * Binds a group info screen whose root is a CoordinatorLayout. mapBindings fills sixteen slots,
 * slot 0 with the root and slots 1 to 15 with the views listed in viewIdMap, which the constructor
 * casts and hands to ContactDetailsBinding in that parent's argument order. The binding declares
 * no data variables, so dirtyFlags moves only between 1 after invalidateAll and 0 after
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kloudtalk.app.R;

public class GroupInfoBinding extends ContactDetailsBinding {

    // views
    public final CoordinatorLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public GroupInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private GroupInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with viewIdMap: R.id.rvGroupMember is slot 14, cast as the
        // RecyclerView, R.id.sv is slot 5, the NestedScrollView, and R.id.addMemberToGroup is slot
        // 12, the first LinearLayout argument. Changing a number on one side only could bind the
        // wrong view, or throw ClassCastException when the types differ.
        super(bindingComponent, root,
            0, ((LinearLayout) bindings[12]),
            ((AppBarLayout) bindings[1]),
            ((CollapsingToolbarLayout) bindings[2]),
            ((LinearLayout) bindings[6]),
            ((TextView) bindings[10]),
            ((TextView) bindings[9]),
            ((ImageView) bindings[13]),
            ((ImageView) bindings[7]),
            ((ImageView) bindings[3]),
            ((RecyclerView) bindings[14]),
            ((NestedScrollView) bindings[5]),
            ((Toolbar) bindings[4]),
            ((TextView) bindings[15]),
            ((TextView) bindings[11]),
            ((TextView) bindings[8])
        );

        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so it can be looked up later from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, since dirtyFlags starts at -1 and invalidateAll sets it to
            // 1, until executeBindings sets it to 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.appBar, 1);
        viewIdMap.put(R.id.collapsingToolBar, 2);
        viewIdMap.put(R.id.ivGroupImage, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.sv, 5);
        viewIdMap.put(R.id.groupNameEditor, 6);
        viewIdMap.put(R.id.ivDone, 7);
        viewIdMap.put(R.id.tvMediaCount, 8);
        viewIdMap.put(R.id.important_message_layout, 9);
        viewIdMap.put(R.id.important_message_cnt, 10);
        viewIdMap.put(R.id.tvGroupMemberCount, 11);
        viewIdMap.put(R.id.addMemberToGroup, 12);
        viewIdMap.put(R.id.ivAddIcon, 13);
        viewIdMap.put(R.id.rvGroupMember, 14);
        viewIdMap.put(R.id.tvDeleteOrExit, 15);
    }
}
