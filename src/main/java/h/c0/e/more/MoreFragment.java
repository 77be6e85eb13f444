/*
 * Inflates fragment_more through data binding and gives each item its own click listener, each
 * holding this fragment and opening one screen. The item-to-screen mapping follows the assignments
 * below, not the item numbers: itemSixth opens recharge, itemFirst balance transfer, itemSecond
 * the chat screen.
 */
package h.c0.e.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;

import app.ui.binding.ShopGridBinding;

import androidx.databinding.DataBindingUtil;

import kotlin.jvm.internal.Intrinsics;

// fragment_more.xml
public final class MoreFragment extends Fragment {
    /**
     * Constant 0 that each More listener reads into a local at the start of onClick.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; attaching here as well would add it twice.
        final ShopGridBinding s = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);

        s.itemSixth.setOnClickListener(new MoreRechargeClickListener(this));
        s.itemFirst.setOnClickListener(new MoreBalanceTransferClickListener(this));
        s.itemFourth.setOnClickListener(new MorePackageClickListener(this));
        s.itemFifth.setOnClickListener(new MoreRatesClickListener(this));
        s.itemThird.setOnClickListener(new MoreEditProfileClickListener(this));
        s.itemEighth.setOnClickListener(new MoreSettingsClickListener(this));
        s.itemSeventh.setOnClickListener(new MoreReferralClickListener(this));
        s.itemSecond.setOnClickListener(new MoreReveChatClickListener(this));

        // The binding's root is the view the fragment manager shows for this fragment.
        return s.getRoot();
    }
}
