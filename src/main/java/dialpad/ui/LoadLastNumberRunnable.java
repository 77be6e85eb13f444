/*
 * Looks up the last dialed number in the call log. If there is one, it wraps it in
 * ApplyNumberTextOnUiRunnable and hands that to Gui.get().run to fill the number field.
 */
package dialpad.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

public final class LoadLastNumberRunnable implements Runnable {

    public final DialPadFragment fragment;

    public LoadLastNumberRunnable(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String lastNumber = CallLogRepo.get().lastDialerNumber();
        if (lastNumber != null && !lastNumber.isEmpty()) {
            Gui.get().run(new ApplyNumberTextOnUiRunnable(fragment, lastNumber));
        }
    }
}
