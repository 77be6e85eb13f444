/*
 * Opens PackageHomeActivity through TextHelper.startActivityOf when its More-screen item is
 * clicked.
 */
package h.c0.e.more;

import android.content.Context;
import android.view.View;

import com.elvalio.itelmobiledialer.packageselection.PackageHomeActivity;

import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MorePackageClickListener implements View.OnClickListener {

    public final MoreFragment fragment;

    public MorePackageClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int defaultValue = MoreFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Unlike the rates and balance-transfer listeners, the context is passed on without a null
        // check, so a click while detached hands null to startActivityOf.
        Context context = fragment.getContext();
        int defaultValue2 = PackageHomeActivity.INITIAL_VALUE;
        TextHelper.startActivityOf(context, PackageHomeActivity.class);
    }
}
