package dialer.core.chat.window;

import android.app.Dialog;
import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.chat.sendtasks.MessageSender2;

/**
 * Answers a peer's location request with this device's current location; the request is then
 * stored as accepted ("askLocationAccepted"), so it is not answered twice.
 */
public final class SendLocationClickListener implements View.OnClickListener {
    public final String requestBody;
    public final String requestId;
    public final Dialog dialog;

    public SendLocationClickListener(String requestBody, String requestId, Dialog dialog) {
        this.requestBody = requestBody;
        this.requestId = requestId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MessageSender2.getInstance().requestLocation();
        final String accepted = requestBody.replace("askLocation", "askLocationAccepted");
        Executor.ex(() -> MessageRepo.get().updateMessageContentAndDecryption(requestId, accepted, 1));
        dialog.dismiss();
    }
}
