/*
 * Turns touches on a view into fling gestures through a GestureDetector: onTouch passes every
 * event to the detector, and the inner FlingListener decides what each fling means. A mostly
 * horizontal fling moves the owning preview activity one item back or forward in its items list,
 * and a mostly vertical fling finishes it. The activity is reached by casting the outer listener
 * to ImagePreviewGestureHandler, so that subclass is the one this code works with.
 */
package app.chat.preview.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;

import java.util.List;

public abstract class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public GestureTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureTouchListener.FlingListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // Horizontal swipes step to the previous or next item, vertical swipes close the preview.
    public final class FlingListener extends GestureDetector.SimpleOnGestureListener {

        private final int swipeThreshold = 70;
        private final int swipeVelocityThreshold = 70;

        /**
         * Returning true from onDown makes the detector keep tracking the gesture; otherwise
         * onFling would never be reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis that moved further decides the gesture, so diffX 120 with diffY 30
                // counts as horizontal. Both the distance and the speed must exceed 70.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > swipeThreshold && Math.abs(velocityX) > swipeVelocityThreshold) {
                        // A rightward swipe (positive diffX) shows the previous item. The index is
                        // not bounds-checked, so at the first item showItem receives -1.
                        if (diffX > 0) {
                            ImagePreviewAndDownloadActivity activity = ((ImagePreviewGestureHandler) GestureTouchListener.this).activity;
                            List<MediaItem> items = activity.items;
                            // The step happens only when the current item is in the list, because
                            // indexOf would otherwise return -1.
                            if (items != null && items.contains(activity.currentItem)) {
                                int index = activity.items.indexOf(activity.currentItem);
                                index--;
                                activity.showItem(index);
                            }
                        } else {
                            ImagePreviewAndDownloadActivity activity = ((ImagePreviewGestureHandler) GestureTouchListener.this).activity;
                            List<MediaItem> items = activity.items;
                            if (items != null && items.contains(activity.currentItem)) {
                                int index = activity.items.indexOf(activity.currentItem);
                                index++;
                                activity.showItem(index);
                            }
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > swipeThreshold && Math.abs(velocityY) > swipeVelocityThreshold) {
                    if (diffY > 0) {
                        ((ImagePreviewGestureHandler) GestureTouchListener.this).activity.finish();
                    } else {
                        ((ImagePreviewGestureHandler) GestureTouchListener.this).activity.finish();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
