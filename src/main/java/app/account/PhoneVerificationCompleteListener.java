/*
 * Handles the result of signing in with a phone credential. On success it posts the number, the
 * country code and both account ids to app/verifyContactNumber, with the session token in an
 * x-auth-token header. VerifyContactNumberCallback then handles the reply. On failure, only
 * invalid-credential errors produce a toast, chosen by whether the exception text mentions an
 * expired SMS code; any other failure shows nothing.
 */
package app.account;

import android.widget.Toast;

import h.c0.e.contacts.UserSession;
import app.network.auth.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.KloudTalkNumberVerificationActivity;

import java.util.HashMap;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneVerificationCompleteListener implements OnCompleteListener {
    public final KloudTalkNumberVerificationActivity activity;

    public PhoneVerificationCompleteListener(KloudTalkNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        try {
            if (task.isSuccessful()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("number", activity.getNumber());
                jsonObject.put("countryCode", activity.getCountryCode());
                jsonObject.put("parentAccountID", UserSession.getParentAccountId());
                jsonObject.put("accountID", UserSession.getAccountId());
                HashMap<String, String> map = new HashMap<>();
                String token = UserSession.getToken();
                map.put("x-auth-token", token);

                ApiClient api = new ApiClient("app/verifyContactNumber", jsonObject, map, 0);

                try {
                    // The activity goes to both the client and the callback, and the callback
                    // finishes the activity once the server confirms.
                    api.postJsonWithRetry(0, activity, new VerifyContactNumberCallback(activity));
                } catch (Exception e) {
                    // request failures are ignored here
                }
            } else {
                Exception exception = task.getException();
                if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                    String text = String.valueOf(task.getException());
                    // This matches on the exception's string form. Because the last argument to
                    // contains is false, the match is case-sensitive. Expired-code errors whose
                    // text differs get the invalid-password toast instead.
                    if (StringsKt.contains(text, "sms code has expired", false)) {
                        Toast expiredToast = Toast.makeText(activity.getApplicationContext(), R.string.sms_code_expired, Toast.LENGTH_LONG);
                        expiredToast.show();
                    } else {
                        Toast invalidToast = Toast.makeText(activity.getApplicationContext(), R.string.invalid_password_alert, Toast.LENGTH_LONG);
                        invalidToast.show();
                    }
                }

            }
        } catch (JSONException e) {
            // Only the put calls that build the request body can throw JSONException. It is
            // rethrown unchecked and unwrapped, so it leaves onComplete as is.
            throw sneakyThrow(e);
        }

    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
