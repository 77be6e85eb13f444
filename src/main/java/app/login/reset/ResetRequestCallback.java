package app.login.reset;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.kloudtalk.app.R;

import h.w.a.h0.r_2;

import kotlin.jvm.internal.Intrinsics;

public final class ResetRequestCallback implements r_2 {
    public final ResetPasswordFragment fragment;

    public ResetRequestCallback(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(Exception exception, Object object) {
        ResetPasswordFragment fragment = this.fragment;
        JsonObject result = (JsonObject) object;
        int i = ResetPasswordFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        if (exception != null || result == null) {
            fragment.getBinding().progressBar.setVisibility(View.GONE);
            fragment.getBinding().resetButton.setEnabled(true);
            Snackbar.l(fragment.getBinding().i, fragment.getString(R.string.something_wrong), 0).p();
            return;
        }
        fragment.getBinding().resetFormLayout.setVisibility(View.GONE);
        fragment.getBinding().resetSuccessLayout.setVisibility(View.VISIBLE);
    }
}
