/*
 * Opens the platform calendar's insert-event screen, prefilled from a chat event message, when the
 * bound view is clicked. The start time, title and description come from the event. The location
 * is the holder's deviceLocation, read at click time.
 */
package app.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import app.chat.event.JsonEventMessage;

import java.util.Objects;

public final class AddCalendarEventClickListener implements View.OnClickListener {
    public final EventMapViewHolder holder;

    public final JsonEventMessage event;

    @Override
    public final void onClick(android.view.View view) {
        Objects.requireNonNull(holder);
        Context context = holder.itemView.getContext();
        Intent intent = new Intent("android.intent.action.INSERT");
        // The extra keys are the CalendarContract begin-time extra and event column names, so the
        // calendar app fills its form fields from them.
        Intent putExtra = intent.setData(CalendarContract.Events.CONTENT_URI).putExtra("beginTime", event.time).putExtra("title", event.title).putExtra("description", event.description).putExtra("eventLocation", holder.deviceLocation);
        context.startActivity(putExtra);
    }

    public AddCalendarEventClickListener(EventMapViewHolder holder, JsonEventMessage event) {
        this.holder = holder;
        this.event = event;
    }
}
