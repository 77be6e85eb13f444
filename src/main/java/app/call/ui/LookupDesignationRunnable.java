package app.call.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import java.util.Objects;

/**
 * Gets the call info for the given number and label from CallSession and
 * schedules ShowCallInfoRunnable on the UI thread via Gui.get().run().
 */
public final class LookupDesignationRunnable implements Runnable {

    public final CallFrameGUIActivityAppRTC activity;
    public final String number;
    public final String label;

    public LookupDesignationRunnable(CallFrameGUIActivityAppRTC activity, String number, String label) {
        this.activity = activity;
        this.number = number;
        this.label = label;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
        // The lookup runs on the calling thread; a null result is passed on and shown as an error
        // by ShowCallInfoRunnable.
        CallInfoData callInfo = CallSession.instance.addCallInfo(number, label);
        // View work is handed to the UI thread.
        Gui.get().run(new ShowCallInfoRunnable(activity, callInfo));
    }
}
