/*
 * Turns a list of stored CallLog rows into CallLogItem display rows, in the same order. Each row
 * gets a direction icon and title, a cost or call-kind text, a duration, and a time. It also gets
 * a date label. The static CallLogItem.seenDates map records which labels have appeared, so only
 * the first row of each date shows its label. That makes the result depend on the input order.
 */
package app.callLog.ui;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CallLogItemMapper implements androidx.arch.core.util.Function {
    /**
     * A single shared instance serves every mapping. Its only state is the static seenDates map it
     * clears and refills.
     */
    public static final CallLogItemMapper instance = new CallLogItemMapper();

    @Override
    public final Object apply(Object input) {
        List callLogs = (List) input;
        // Clearing first makes each emission start fresh. Without it, every date seen in an
        // earlier list would hide its label.
        CallLogItem.seenDates.clear();
        List itemList = new ArrayList(callLogs.size());
        Iterator iterator = callLogs.iterator();
        while (iterator.hasNext()) {
            CallLog call = (CallLog) iterator.next();
            CallLogItem item = new CallLogItem();
            item.id = call._id;
            int iconRes = call.isVideoCall ? R.drawable.ic_video_call_indicator : R.drawable.ic_audio_call_indicator;
            item.indicatorIcon = iconRes;

            // callLogType 0 is outgoing and 1 is incoming. Any other value is shown as missed.
            if (call.callLogType == 0) {
                item.iconRes = R.drawable.ic_calls_outgoing;
                item.title = "Outgoing";
            } else if (call.callLogType == 1) {
                item.iconRes = R.drawable.ic_calls_incoming;
                item.title = "Incoming";
            } else {
                item.title = "Missed";
                item.iconRes = R.drawable.ic_calls_missed;
            }

            // Shows the paid call's cost, which callRate holds (the calls tab shows it too),
            // followed by the SIP username.
            if (call.callType == 1) {
                item.amount = call.callRate + " " + AppUtils.getSipUsername();
            } else {
                String typeText;
                if (call.isVideoCall) {
                    typeText = "Video Call";
                } else {
                    typeText = "Free Call";
                }

                item.amount = typeText;
            }

            // The status is the formatted duration followed by the "min" string resource.
            item.status = AppIconNotification.formatDuration(call.duration) + " " + ChatMessageUtils.getResourceString(R.string.min);
            Date callDate = call.date;
            Date currentDate = new Date();
            long millisInDay = 24 * (60 * 60 * 1000);
            // The cutoff is 86,400,000 ms of elapsed time, not the calendar day. A call from 23
            // hours ago shows a clock time such as "03:15 PM", while one from 25 hours ago shows
            // the default-locale date.
            if (currentDate.getTime() - callDate.getTime() < millisInDay) {
                item.time = (new SimpleDateFormat("hh:mm a", Locale.ENGLISH)).format(callDate);
            } else {
                item.time = SimpleDateFormat.getDateInstance().format(callDate);
            }

            // The formatted date is both the shown label and the key into seenDates.
            String callDateMillis = AppIconNotification.formatDate(call.date.getTime());
            item.label = callDateMillis;
            // Only the first entry of each date keeps its date label visible
            int visibility;
            if (CallLogItem.seenDates.containsKey(callDateMillis)) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            item.detailVisibility = visibility;
            String resKey = item.label;
            boolean putText = true;
            // The label is recorded after the check, so the current row still counts as first.
            // Only the key's presence is read; the stored true never is.
            CallLogItem.seenDates.put(resKey, putText);
            itemList.add(item);
        }

        return itemList;
    }
}
