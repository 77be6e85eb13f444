/*
 * Click handler that builds a JsonEventMessage from the screen's title, description, selected date
 * and optional location. It turns the message into JSON with AppUtils.toEventJson, hands the JSON
 * to MessageSender2.sendJson and closes the screen.
 */
package app.chat.event.ui;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;

import app.chat.event.JsonEventMessage;
import app.chat.media.AppUtils;
import app.chat.sendtasks.MessageSender2;

import org.json.JSONException;

public final class EventSaveListener implements View.OnClickListener {

    public final AddEventActivity activity;

    public EventSaveListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            LatLng selectedLocation = activity.selectedLocation;
            // With no picked location this is an empty string; otherwise it is the LatLng's
            // toString text, unchanged.
            String location = selectedLocation == null ? "" : selectedLocation.toString();

            JsonEventMessage.JsonEventMessageBuilder builder = new JsonEventMessage.JsonEventMessageBuilder();
            builder.title = activity.binding.titleInput.getText().toString();
            builder.description = activity.binding.descriptionInput.getText().toString();
            // selectedDate must be set before a save click, or this line throws.
            builder.time = activity.selectedDate.getTime();
            builder.location = location;

            String eventJson = AppUtils.toEventJson(new JsonEventMessage(builder));

            MessageSender2.getInstance().sendJson(eventJson);
            activity.finish();
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
