/*
 * Shows a long connection-failure toast on the activity that owns the failed amount request; the
 * background task posts it to the UI handler.
 */
package app.topup;

import android.widget.Toast;

import com.kloudtalk.app.R;

public class AmountRequestFailedRunnable implements Runnable
{
    public final TopUpAmountClickListener.AmountRequestTask asyncTask;

    public AmountRequestFailedRunnable(TopUpAmountClickListener.AmountRequestTask asyncTask)
    {
        this.asyncTask = asyncTask;
    }

    @Override
    public void run()
    {
        Toast.makeText(asyncTask.listener.activity,R.string.not_connected_to_server,Toast.LENGTH_LONG).show();
    }
}
