/*
 * Handles a click by starting a new thread that runs the block list manager's UnblockTask for one
 * number.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.ContactSelectionFragment;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.session.state.BlockListManager;

public class UnblockClickListener implements View.OnClickListener {
    public final String number;
    public UnblockClickListener(ContactSelectionFragment.ContactListAdapter.ViewHolder holder, String number){
        this.number = number;
    }
    @Override
    public void onClick(View v) {
        AppLogger.debug("handleUnblockButton onClick");
        // Each click starts its own thread, so repeated taps run the task once per tap.
        new Thread(BlockListManager.getInstance().new UnblockTask(number)).start();
    }
}
