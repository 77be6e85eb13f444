/*
 * Callback that receives a date together with a visibility flag.
 */
package chat.callbacks;

import java.util.Date;

public interface DateCallback {
    void notifyDateChanged(Date date, boolean visible);
}
