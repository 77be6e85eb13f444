/*
 * Binds a scrolling menu of twelve item views. The constructor maps each view by id, passes all
 * twelve to the base class in its parameter order, clears the root scroll view's tag and tags the
 * root with this binding. With no data variables, executeBindings only resets the dirty flag that
 * invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.ShopItemView;

public class SettingsMenuBinding extends ShopGridBinding {

    /**
     * Gives each of the twelve item ids a slot from 1 to 12; slot 0 holds the root scroll view.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ScrollView rootScroll;
    public long dirtyFlags = -1L;

    public SettingsMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private SettingsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base class's parameters, not the slot numbers: slot 4
        // (sivBalanceTransfer) comes first and slot 1 (sivMyAccount) fifth.
        super(bindingComponent, root, 0, (ShopItemView) bindings[4], (ShopItemView) bindings[5],
                (ShopItemView) bindings[9], (ShopItemView) bindings[12], (ShopItemView) bindings[1],
                (ShopItemView) bindings[11], (ShopItemView) bindings[6], (ShopItemView) bindings[7],
                (ShopItemView) bindings[3], (ShopItemView) bindings[10], (ShopItemView) bindings[2],
                (ShopItemView) bindings[8]);

        rootScroll = (ScrollView) bindings[0];
        rootScroll.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.sivMyAccount, 1);
        viewIdMap.put(R.id.sivSettings, 2);
        viewIdMap.put(R.id.sivRecharge, 3);
        viewIdMap.put(R.id.sivBalanceTransfer, 4);
        viewIdMap.put(R.id.sivBillPay, 5);
        viewIdMap.put(R.id.sivPackage, 6);
        viewIdMap.put(R.id.sivRates, 7);
        viewIdMap.put(R.id.sivVoiceMail, 8);
        viewIdMap.put(R.id.sivEarnCredit, 9);
        viewIdMap.put(R.id.sivReferral, 10);
        viewIdMap.put(R.id.sivNewsFeed, 11);
        viewIdMap.put(R.id.sivHelp, 12);
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root plus the twelve mapped item views.
        return ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit so hasPendingBindings reports true until the next executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
