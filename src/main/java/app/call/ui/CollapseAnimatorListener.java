package app.call.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

/**
 * Ends the collapse of the call controls that CollapseClickListener starts: once they have shrunk
 * away they are hidden and their scale restored, so showing them again needs no animation back.
 */
public final class CollapseAnimatorListener extends AnimatorListenerAdapter {
    public final CallFrameGUIActivity activity;

    public CollapseAnimatorListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.controlsView.setVisibility(View.GONE);
        activity.controlsView.setScaleX(1.0f);
        activity.controlsView.setScaleY(1.0f);
        activity.controlsView.animate().setListener(null);
        activity.expandButton.setVisibility(View.VISIBLE);
    }
}
