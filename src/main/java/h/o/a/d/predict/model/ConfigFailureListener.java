/*
 * Failure callback for the remote config fetch. It logs the exception under the
 * PredictorModelHobbes tag and does nothing else.
 */
package h.o.a.d.predict.model;

import android.util.Log;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzy;

public final class ConfigFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final com.google.android.gms.tasks.OnFailureListener INSTANCE = new ConfigFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        zzy<String, Object> unusedDefaults = SmartReplyPredictor.defaults;
        Log.e("PredictorModelHobbes", "Couldn't fetch config", exc);
    }
}
