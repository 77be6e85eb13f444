/*
 * Handles the result of signing in with a phone credential. On success it logs the user's details
 * and switches the activity to its progress state. It then requests a force-refreshed ID token for
 * the current user, and PhoneAuthCompleteListener continues sign-up with that token. On failure it
 * resets the views and, for invalid credentials, tells an expired SMS code apart from a wrong one
 * by the exception text.
 */
package app.signup.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.util.text.TextHelper;

import java.util.Objects;

public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    private static final String TAG = "PhoneAuthActivity";

    public final SignUpActivity activity;

    public SignInCompleteListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            Log.d(TAG, "signInWithCredential:success");
            // Views are reset before the progress state is shown, so that state starts from a
            // reset layout.
            activity.resetViews();
            AuthResult authResult = task.getResult();
            FirebaseUser user = authResult.getUser();
            Log.d(TAG, TextHelper.newBuilderWithString("onComplete: ").append(user.getDisplayName()).toString());
            Log.d(TAG, "onComplete: " + user.getEmail());
            Log.d(TAG, "onComplete: " + user.getPhoneNumber());
            Log.d(TAG, "onComplete: uid " + user.getUid());
            activity.getString(R.string.please_wait_while_we_verify);
            activity.showProgressState();
            // The current user is read again from FirebaseAuth instead of taken from authResult.
            // If it is null, no token is requested and nothing further happens after
            // showProgressState.
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null) {
                // Passing true forces a token refresh instead of returning a cached token.
                currentUser.getIdToken(true)
                        .addOnCompleteListener(new PhoneAuthCompleteListener(activity, currentUser));
            }
        } else {
            Log.w(TAG, "signInWithCredential:failure", task.getException());
            activity.resetViews();
            // Other failure types get only the warning log and the view reset, with no toast.
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                // The check matches text in the exception's toString. If that wording differs, an
                // expired code falls through to the invalid-password toast.
                if (task.getException().toString().contains("sms code has expired")) {
                    Toast.makeText(activity.getApplicationContext(), R.string.sms_code_expired, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.invalid_password_alert, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
