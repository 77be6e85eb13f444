/*
 * Receives the date picked in the schedule dialog and passes the stored message text to the
 * sender, scheduled at that time in epoch milliseconds. The flag is passed through unchanged.
 */
package app.chat.media2;

import java.util.Date;

import chat.callbacks.DateCallback;
import app.chat.sendtasks.MessageSender2;

public final class DateTimeListener implements DateCallback {
    
    public final String message;
    
    public DateTimeListener(String str) {
        this.message = str;
    }
    
    @Override
    public final void notifyDateChanged(Date date, boolean flag) {
        MessageSender2.getInstance().scheduleMessage(this.message, date.getTime(), flag);
    }
}
