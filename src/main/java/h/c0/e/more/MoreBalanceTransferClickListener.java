/*
 * Opens BalanceTransferActivity through TextHelper.startActivityFrom when its More-screen item is
 * clicked, using the fragment's current context.
 */
package h.c0.e.more;

import android.content.Context;
import android.view.View;

import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MoreBalanceTransferClickListener implements View.OnClickListener {

    public final MoreFragment fragment;

    public MoreBalanceTransferClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int defaultValue = MoreFragment.DEFAULT_VALUE;
        // Throws with the name this$0 if the fragment reference is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        // getContext is null while the fragment is detached, so a late click does nothing instead
        // of starting the activity.
        if (context != null) {
            TextHelper.startActivityFrom(context, "context", context, BalanceTransferActivity.class);
        }
    }
}
