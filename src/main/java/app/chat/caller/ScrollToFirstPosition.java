/*
 * Scrolls the status details activity's scroll view to the firstPosition view.
 */
package app.chat.caller;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus.MessageStatusDetailsActivity;

public final class ScrollToFirstPosition implements Runnable {

    public final MessageStatusDetailsActivity activity;

    public ScrollToFirstPosition(MessageStatusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // getTop is measured from the view's direct parent, so the parent's own top is added. For
        // example, a parent top of 300 and a child top of 40 scroll to y 340.
        int parentY = ((View) activity.findViewById(R.id.firstPosition).getParent()).getTop();
        int currentY = activity.findViewById(R.id.firstPosition).getTop();

        int firstY = parentY + currentY;

        activity.scrollView.scrollTo(0, firstY);
    }

}
