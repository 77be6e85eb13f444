/*
 * Opens RechargeOptionsActivity through TextHelper.startActivityOf when its More-screen item is
 * clicked.
 */
package h.c0.e.more;

import android.content.Context;
import android.view.View;

import com.elvalio.itelmobiledialer.recharge.RechargeOptionsActivity;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MoreRechargeClickListener implements View.OnClickListener {

    public final MoreFragment fragment;

    public MoreRechargeClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int defaultValue = MoreFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // This context may be null while the fragment is detached, and it is passed on without a
        // check.
        Context context = fragment.getContext();
        int defaultValue2 = RechargeOptionsActivity.DEFAULT_VALUE;
        TextHelper.startActivityOf(context, RechargeOptionsActivity.class);
    }
}
