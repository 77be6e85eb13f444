/*
 * Turns a last-seen timestamp from PresenceInfo into a last-online subtitle on the activity's
 * collapsing toolbar. It picks one of five forms: Offline when lastSeen is 0, today with a time,
 * yesterday with a time, month and day with a time, or month, day and year with a time. Formats
 * use the device configuration's locale, and Calendar uses the default time zone.
 */
package app.contact.details;

import android.content.Context;

import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

import app.dialer.ui.AppContextHolder;
import app.event.PresenceInfo;
import app.util.text.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LastOnlineUpdater implements Runnable {
    public LastOnlineUpdater(ContactDetailsActivity activity, PresenceInfo presence) {
        this.activity = activity;
        this.presence = presence;
    }

    @Override
    public final void run() {
        // The toolbar is read from the activity, so ContactDetailsUpdater must already have set
        // collapsingToolbar.
        SubtitleCollapsingToolbarLayout subtitleCollapsingToolbarLayout = activity.collapsingToolbar;
        long lastSeen = presence.lastSeen;
        String lastTime;

        // A lastSeen of 0 means no last-seen time is known.
        if (lastSeen == 0) {
            lastTime = "Offline";
        } else {
            Context context = AppContextHolder.getInstance().context;
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(lastSeen);
            Calendar now = Calendar.getInstance();
            // Same day means the day of month, month and year all match. For example, a time
            // earlier on the current date gives the today form with a 12-hour time.
            if (now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH) && now.get(Calendar.MONTH) == last.get(Calendar.MONTH) && now.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale);
                // appendFormattedDate receives the timestamp, the hh:mm a format, and a prefix
                // built from lastOnline, a space and the today text.
                lastTime = TextHelper.appendFormattedDate(lastSeen, dateFormat, new StringBuilder().append(context.getString(R.string.lastOnline)).append(" ").append(context.getString(R.string.today_at_)));
            } else if (now.get(Calendar.DAY_OF_MONTH) - last.get(Calendar.DAY_OF_MONTH) == 1 && now.get(Calendar.MONTH) == last.get(Calendar.MONTH) && now.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale);
                lastTime = TextHelper.appendFormattedDate(lastSeen, dateFormat2, new StringBuilder().append(context.getString(R.string.lastOnline)).append(" ").append(context.getString(R.string.yesterday_at_)));
            } else {
                SimpleDateFormat dateFormat3;
                // Within the current year, the year is left out of the date.
                if (now.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
                    dateFormat3 = new SimpleDateFormat("MMMM dd", context.getResources().getConfiguration().locale);
                    SimpleDateFormat dateFormat4 = new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale);
                    lastTime = TextHelper.appendFormattedDate(lastSeen, dateFormat4, new StringBuilder().append(context.getString(R.string.lastOnline)).append(" ").append(dateFormat3.format(Long.valueOf(lastSeen))).append(context.getString(R.string._at_)));
                } else {
                    SimpleDateFormat dateFormat5 = new SimpleDateFormat("MMMM dd, yyyy", context.getResources().getConfiguration().locale);
                    SimpleDateFormat dateFormat6 = new SimpleDateFormat("hh:mm a", context.getResources().getConfiguration().locale);
                    lastTime = TextHelper.appendFormattedDate(lastSeen, dateFormat6, new StringBuilder().append(context.getString(R.string.lastOnline)).append(" ").append(dateFormat5.format(Long.valueOf(lastSeen))).append(context.getString(R.string._at_)));
                }
            }
        }
        // Replaces whatever subtitle was showing, including an Online text.
        subtitleCollapsingToolbarLayout.setSubtitle(lastTime);
    }

    public final ContactDetailsActivity activity;
    public final PresenceInfo presence;
}
