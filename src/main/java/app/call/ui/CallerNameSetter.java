/*
 * Writes a given caller name into the activity's name text view when run; ContactNameLoader hands
 * it to Gui.get().run once its lookup is done.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

public final class CallerNameSetter implements Runnable {
    public final CallFrameGUIActivity activity;
    public final String text;

    public CallerNameSetter(CallFrameGUIActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.nameText.setText(text);
    }
}
