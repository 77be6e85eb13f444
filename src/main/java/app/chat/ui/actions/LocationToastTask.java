/*
 * Shows a short could-not-determine-location toast, using the LocationTask's this$0 activity as
 * the context. Being a Runnable, it can be handed to a thread or handler to run.
 */
package app.chat.ui.actions;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

public final class LocationToastTask implements Runnable {
    public final LocationSendActivity.LocationTask task;

    @Override
    public final void run() {
        Toast.makeText(task.this$0, R.string.could_not_determine_current_location, Toast.LENGTH_SHORT).show();
    }

    public LocationToastTask(LocationSendActivity.LocationTask task) {
        this.task = task;
    }
}
