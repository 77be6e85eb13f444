/*
 * Hides the call controls on click by marking them not visible and shrinking the controls view to
 * zero scale over 200 ms; the end of the animation is handled by CollapseAnimatorListener.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

public final class CollapseClickListener implements View.OnClickListener {
    public final CallFrameGUIActivity activity;


    public CollapseClickListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag is cleared before the animation starts, so it already reads false while the
        // view is still shrinking.
        activity.controlsVisible = false;
        activity.controlsView
                .animate()
                .scaleY(0.0f)
                .scaleX(0.0f)
                .setDuration(200L).setListener(new CollapseAnimatorListener(activity));
    }
}
