package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import java.util.Objects;

/**
 * Click listener that runs a GroupLoadRunnable (the add-members check) for the clicked view through
 * Executor.ex().
 */
public final class ExecutorClickListener implements View.OnClickListener {

    public final AVConferenceCallActivity activity;

    public ExecutorClickListener(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Throws here, before scheduling, if activity is null, rather than inside the executor.
        Objects.requireNonNull(activity);
        // The clicked view is passed along, so the uploader acts on that view.
        Executor.ex(new GroupLoadRunnable(activity, view));
    }
}
