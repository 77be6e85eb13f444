/*
 * Handles the reply to a reset password request. On an exception or a null result it re-enables
 * the button and shows an error; otherwise it swaps the form for the success layout. The progress
 * bar is hidden in both cases.
 */
package app.login.reset;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.kloudtalk.app.R;

import com.koushikdutta.async.future.FutureCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ResetRequestCallback implements FutureCallback {
    public final ResetPasswordFragment fragment;

    public ResetRequestCallback(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(Exception exception, Object object) {
        JsonObject result = (JsonObject) object;
        int i = ResetPasswordFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().progressBar.setVisibility(View.GONE);
        // Any non-null JSON counts as success, and its content is not inspected.
        if (exception != null || result == null) {
            fragment.getBinding().progressBar.setVisibility(View.GONE);
            fragment.getBinding().resetPasswordButton.setEnabled(true);
            Snackbar.make(fragment.getBinding().getRoot(), fragment.getString(R.string.something_wrong), Snackbar.LENGTH_LONG).show();
            return;
        }
        fragment.getBinding().formLayout.setVisibility(View.GONE);
        fragment.getBinding().successLayout.setVisibility(View.VISIBLE);
    }
}
