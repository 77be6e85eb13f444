/*
 * Shows a long connection-failure toast on the activity that owns the failed operator-list
 * request; the background task posts it through the activity's handler so it runs on the UI
 * thread.
 */
package app.topup;

import android.widget.Toast;

import com.kloudtalk.app.R;

public class OperatorRequestFailedRunnable implements Runnable
{
    public final TopUpOperatorListClickListener.OperatorListTask asyncTask;

    public OperatorRequestFailedRunnable(TopUpOperatorListClickListener.OperatorListTask asyncTask)
    {
        this.asyncTask = asyncTask;
    }

    @Override
    public void run()
    {
        Toast.makeText(asyncTask.listener.activity,R.string.not_connected_to_server,Toast.LENGTH_LONG).show();
    }
}
