/*
 * Abstract binding for a grid of shop items that exposes eight ShopItemView fields, itemFirst to
 * itemEighth, chosen from its twelve ShopItemView constructor arguments.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.ShopItemView;

public abstract class ShopGridBinding extends ViewDataBinding {
    public final ShopItemView itemEighth;
    public final ShopItemView itemFifth;
    public final ShopItemView itemFirst;
    public final ShopItemView itemFourth;
    public final ShopItemView itemSecond;
    public final ShopItemView itemSeventh;
    public final ShopItemView itemSixth;
    public final ShopItemView itemThird;

    public ShopGridBinding(Object obj, View view, int i, ShopItemView shopItemView, ShopItemView shopItemView2, ShopItemView shopItemView3, ShopItemView shopItemView4, ShopItemView shopItemView5, ShopItemView shopItemView6, ShopItemView shopItemView7, ShopItemView shopItemView8, ShopItemView shopItemView9, ShopItemView shopItemView10, ShopItemView shopItemView11, ShopItemView shopItemView12) {
        super(obj, view, i);
        // The fields take arguments 1, 4, 5, 7, 8, 9, 10 and 11 in that order, so itemSecond is
        // the fourth argument. Reordering the parameters changes which view each field refers to.
        this.itemFirst = shopItemView;
        this.itemSecond = shopItemView4;
        this.itemThird = shopItemView5;
        this.itemFourth = shopItemView7;
        this.itemFifth = shopItemView8;
        this.itemSixth = shopItemView9;
        this.itemSeventh = shopItemView10;
        this.itemEighth = shopItemView11;
    }
}
