/*
 * Success listener for starting the SMS retriever; it only records the start in the activity's
 * static logger.
 */
package app.signup.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class SmsRetrieverStartListener implements OnSuccessListener<Void> {

    /**
     * Stateless, so one shared instance can be registered with every start task.
     */
    public static final SmsRetrieverStartListener instance = new SmsRetrieverStartListener();

    @Override
    public final void onSuccess(Void result) {
        SignUpActivity.logger.logInfo("SmsRetriever started successfully");
    }
}
