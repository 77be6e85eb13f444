/*
 * Handles the fresh ID token requested for a signed-in Firebase user. On success it starts a
 * FirebaseSignUpTask on the AsyncTask thread pool with the token, phone number and uid. On failure
 * it shows a try-later toast and logs the exception message.
 */
package app.signup.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class PhoneAuthCompleteListener implements OnCompleteListener<GetTokenResult> {
    private static final String TAG = "PhoneAuthActivity";

    public final SignUpActivity activity;
    public final FirebaseUser user;

    public PhoneAuthCompleteListener(SignUpActivity activity, FirebaseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onComplete(Task<GetTokenResult> task) {
        // The reset runs before either branch, so the views are reset on success and on failure
        // alike.
        activity.resetViews();
        if (task.isSuccessful()) {
            String token = task.getResult().getToken();
            Log.d(TAG, "onComplete: token received");
            Log.d(TAG, "onComplete: uid: " + user.getUid());
            // The activity fills three constructor parameters, and the empty String array is the
            // argument list passed to the task.
            new FirebaseSignUpTask(activity, token, user.getPhoneNumber(), user.getUid(), activity, activity)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.signup_attempt_failed_plz_try_later, Toast.LENGTH_LONG).show();
            Log.d(TAG, "onComplete: error " + task.getException().getLocalizedMessage());
        }
    }
}
