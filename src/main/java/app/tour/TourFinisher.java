/*
 * Wraps TourActivity.finish in a Runnable so it can be handed to anything that runs one later.
 */
package app.tour;

import com.elvalio.itelmobiledialer.tour.TourActivity;

public final class TourFinisher implements Runnable {
    public final TourActivity activity;

    @Override
    public final void run() {
        activity.finish();
    }

    public TourFinisher(TourActivity activity) {
        this.activity = activity;
    }
}
