/*
 * Runnable that calls fullScroll with direction 130 on the activity's max-height scroll view; it
 * touches a view, so it belongs on the main thread.
 */
package contact.picker.listener;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

public final class ScrollToTopTask implements Runnable {
    public final ContactPickerActivity activity;


    public ScrollToTopTask(ContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.maxHeightScrollView.fullScroll(130);
    }
}
