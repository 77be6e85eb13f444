package app.chat.window.callbacks;

import android.widget.LinearLayout;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.ChatMessage;
import dialer.core.chat.window.DismissDialogListener;
import dialer.core.chat.window.LocationInvalidTask;
import dialer.core.chat.window.OpenLocationAccessClickListener;
import dialer.core.chat.window.SendLocationClickListener;
import app.permission.PermissionListener;

public class LocationPermissionHandler implements PermissionListener {

    public final ChatMessage message;

    public LocationPermissionHandler(ChatWindowActivity activity, ChatMessage message) {
        this.message = message;
    }

    @Override
    public void onPermissionGranted() {
        float secondsLapsed = (System.currentTimeMillis() / 1000.0f) - message.timestamp;
        // Location requests older than an hour are marked invalid
        if (secondsLapsed > 3600.0f) {
            String invalid = message.messageText.replace("askLocation", "askLocationInvalid");
            Executor.ex(new LocationInvalidTask(message, invalid));
        } else {
            String reqId = message.ownerId;
            String body = message.messageText;
            ChatWindowActivity.locationDialog.setContentView(R.layout.dialog_receive_location_data);
            ChatWindowActivity.locationDialog.show();
            ChatWindowActivity.locationDialog.findViewById(R.id.content).setOnClickListener(
                    new DismissDialogListener(ChatWindowActivity.locationDialog));
            ((LinearLayout) ChatWindowActivity.locationDialog.findViewById(R.id.send_current_location))
                    .setOnClickListener(new SendLocationClickListener(body, reqId, ChatWindowActivity.locationDialog));
            ((LinearLayout) ChatWindowActivity.locationDialog.findViewById(R.id.open_location_access))
                    .setOnClickListener(new OpenLocationAccessClickListener(body, reqId, ChatWindowActivity.locationDialog));
        }
    }

    @Override
    public void onPermissionRejected() {

    }


}
