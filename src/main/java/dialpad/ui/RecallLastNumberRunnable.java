/*
 * Runs on the Executor when the call button is pressed with nothing typed. It fetches the last
 * dialed number and, if it is non-empty, posts ApplyNumberTextRunnable through Gui to show it.
 */
package dialpad.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

public final class RecallLastNumberRunnable implements Runnable {

    public final DialPadFragment fragment;

    public RecallLastNumberRunnable(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String lastNumber = CallLogRepo.get().lastDialerNumber();
        if (lastNumber != null && !lastNumber.isEmpty()) {
            Gui.get().run(new ApplyNumberTextRunnable(fragment, lastNumber));
        }
    }
}
