package dialer.core.chat.window;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the device's location settings from a peer's location request, so that location can be
 * turned on before it is sent; the request stays open.
 */
public final class OpenLocationAccessClickListener implements View.OnClickListener {
    public final String requestBody;
    public final String requestId;
    public final Dialog dialog;

    public OpenLocationAccessClickListener(String requestBody, String requestId, Dialog dialog) {
        this.requestBody = requestBody;
        this.requestId = requestId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
