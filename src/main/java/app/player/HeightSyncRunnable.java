/*
 * Measures the holder's container view, gives the top and bottom views that same height, and
 * invalidates both so they redraw.
 */
package app.player;

import android.view.ViewGroup;

import com.elvalio.itelmobiledialer.util.AppLogger;

/**
 * Sync heights based on content view height.
 */
public class HeightSyncRunnable implements Runnable {
    public final PlayerHolder owner;

    public HeightSyncRunnable(PlayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the result is the
        // content's natural height rather than one limited by the parent.
        owner.containerView.measure(0, 0);
        int measuredHeight = owner.containerView.getMeasuredHeight();
        AppLogger logger = PlayerHolder.logger;
        logger.logInfo("height = " + measuredHeight);
        logger.logInfo("height = " + measuredHeight);

        ViewGroup.LayoutParams topParams = owner.topView.getLayoutParams();
        // Changed params are set again through setLayoutParams, which requests a new layout pass;
        // editing the object alone would not trigger one.
        topParams.height = measuredHeight;
        owner.topView.setLayoutParams(topParams);

        ViewGroup.LayoutParams bottomParams = owner.bottomView.getLayoutParams();
        bottomParams.height = measuredHeight;
        owner.bottomView.setLayoutParams(bottomParams);

        owner.topView.invalidate();
        owner.bottomView.invalidate();
    }
}
