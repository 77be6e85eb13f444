/*
 * Builds a location message from a found Location and sends it as an outgoing-message intent,
 * addressed by recipient, through AppIconNotification.intentSender. On error it sends the error
 * text through AppIconNotification.sendIntent instead.
 */
package app.chat.sendtasks;

import android.content.Intent;
import android.location.Location;

import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.chat.ui.actions.LocationFinder;
import app.util.text.TextHelper;

public class OutgoingMessageCallback implements LocationFinder.LocationResultListener {
    public final String recipient;

    public OutgoingMessageCallback(String recipient) {
        this.recipient = recipient;
    }

    @Override
    public void onLocationFound(Location location) {
        // Same text format as LocationFetchCallback; latitude 1.5 and longitude 2.0 give
        // "location:{{1.5,2.0}}".
        final String locationMessage = TextHelper.newBuilderWithString("location:{{")
                .append(location.getLatitude())
                .append(",")
                .append(location.getLongitude())
                .append("}}")
                .toString();

        MessageBag.Builder builder = MessageBag.builder();
        // The recipient goes into the bag's name field, as for single-chat messages.
        builder.name = recipient;
        builder.messageText = locationMessage;
        MessageBag locationBag = builder.build();

        IntentUtil.IntentType type = IntentUtil.IntentType.OUTGOING_MESSAGE;
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // The extra key is looked up in IntentUtil.intentNames by the OUTGOING_MESSAGE type.
        intent.putExtra(IntentUtil.intentNames.get(type), locationBag);
        AppIconNotification.intentSender.send(intent);
    }

    @Override
    public void onLocationError(String errorMsg) {
        AppIconNotification.sendIntent(IntentUtil.IntentType.OUTGOING_MESSAGE, recipient, errorMsg);
    }
}
