/*
 * Lets a view be dragged with one tracked pointer and keeps it inside the area of a second bounds
 * view. Every event goes to a gesture detector first, so a confirmed single tap is handled even
 * though the listener consumes all events. In a CallFrameGUIActivity a tap notifies the activity
 * and switches its video frame between SMALL and MEDIUM sizes, sizing by orientation and keeping
 * an enlarged frame inside its parent. In a CallFrameGUIActivityAppRTC the tap is only forwarded.
 */
package app.core.main.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import app.video.broadcast.VideoBroadcasts;

import androidx.core.view.GestureDetectorCompat;

@SuppressLint({"NewApi"})
public class DraggableTouchListener implements
        View.OnTouchListener {

    // Absolute position given to setX. A value of 0 means it is reloaded from the view on the next
    // press.
    public float translationX;//the xOffset of the view

    public float translationY;//the yOffset of the view

    public float touchDownX;//the x when touch down

    public float touchDownY;//the y when touch down

    // -1 means no pointer is being tracked, as after a cancel.
    public int activePointerId = -1;//the beginning pointer's id

    public View view = null;//the target view

    public GestureDetectorCompat gestureDetector;
    public Activity activity;
    public View boundsView;

    // Recomputed from boundsView on every move, so the limits follow any change in its position or
    // size.
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    public final Context context;

    public DraggableTouchListener(Context context, Activity activity, View view, View boundsView) {
        this.view = view;
        this.context = context;
        this.boundsView = boundsView;
        gestureDetector = new GestureDetectorCompat(context, new CallFrameTapListener());
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int index;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);//set the beginning pointer's id when touch down
                touchDownX = event.getX(activePointerId);
                touchDownY = event.getY(activePointerId);
                // The UP case resets these to 0, so each new press starts from the view's real
                // position. A view lying exactly at 0 just reloads the same value.
                if (translationX == 0f) {
                    translationX = view.getX();
                }
                if (translationY == 0f) {
                    translationY = view.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //get the pointer's index when pointer up
                index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                //get the pointer's id
                int pointerId = event.getPointerId(index);
                if (pointerId == activePointerId) {//if the pointer up is the beginning pointer,then update the beginning pointer
                    // When the tracked finger lifts, tracking moves to the pointer at index 0, or
                    // to index 1 if index 0 was the one lifted.
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    touchDownX = event.getX(newIndex);
                    touchDownY = event.getY(newIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                index = event.findPointerIndex(activePointerId);
                float x = event.getX(index);
                float y = event.getY(index);
                // Event coordinates are relative to the view that receives them. When this
                // listener is set on the dragged view, the offset from the press point moves the
                // view by the finger's motion. Example: pressed at local x 20, the finger reaches
                // local x 25, so the view moves 5 and the finger is back at local 20.
                float dx = x - touchDownX;
                float dy = y - touchDownY;
                translationX += dx;
                translationY += dy;
                try {
                    minX = boundsView.getX();
                    minY = boundsView.getY();
                    // Example: bounds at x 0 and 1080 wide with a 300-wide view give maxX 780, the
                    // last x at which the view still fits.
                    maxX = minX + boundsView.getWidth() - view.getWidth();
                    maxY = minY + boundsView.getHeight() - view.getHeight();
                    // Minimum is applied before maximum, so if the view is wider than the bounds
                    // (maxX below minX), the result ends at maxX.
                    if (translationX < minX) {
                        translationX = minX;
                    }
                    if (translationX > maxX) {
                        translationX = maxX;
                    }
                    if (translationY < minY) {
                        translationY = minY;
                    }

                    if (translationY > maxY) {
                        translationY = maxY;
                    }
                } catch (Exception e) {
                    // On failure the exception is printed and the view is still moved to the
                    // position computed so far.
                    e.printStackTrace();
                }

                view.setX(translationX);
                view.setY(translationY);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Only the pointer id is cleared; positions stay until the next press or release.
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_UP:
                // Last case, so no break is needed.
                translationX = 0;
                translationY = 0;
                touchDownX = 0;
                touchDownY = 0;
        }
        return true;// handle this touch event
    }


    // Reacts to taps seen by the detector fed from onTouch.
    public class CallFrameTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // SMALL becomes MEDIUM and MEDIUM becomes SMALL; any other frameSize value leaves the
            // frame unchanged.
            if (activity instanceof CallFrameGUIActivity) {
                ((CallFrameGUIActivity) activity).onVideoFrameTapped();

                // toggle frame size
                if ((((CallFrameGUIActivity) activity)).frameSize.equals("SMALL")) {
                    CallFrameGUIActivity visibleActivity = ((CallFrameGUIActivity) activity);

                    View parent = (View) visibleActivity.videoFrame.getParent();
                    ViewGroup.LayoutParams params = ((CallFrameGUIActivity) activity).videoFrame.getLayoutParams();
                    // Stores the orientation constant, not a width, and the branch below reads it
                    // back.
                    VideoBroadcasts.frameWidth = visibleActivity.getResources().getConfiguration().orientation;
                    if (VideoBroadcasts.frameWidth == Configuration.ORIENTATION_LANDSCAPE) {
                        // Converts dp to pixels with rounding: 160 dp by 120 dp at density 2.0
                        // gives 160 * 2 + 0.5 = 320.5, which truncates to 320 wide and 240 high.
                        // Portrait swaps the two.
                        params.width = (int) ((visibleActivity.density * 160) + 0.5f);
                        params.height = (int) ((visibleActivity.density * 120) + 0.5f);
                    } else {
                        params.width = (int) ((visibleActivity.density * 120) + 0.5f);
                        params.height = (int) ((visibleActivity.density * 160) + 0.5f);
                    }
                    visibleActivity.videoFrame.setLayoutParams(params);
                    try {
                        float parentWidth = parent.getWidth();
                        float parentHeight = parent.getHeight();
                        float oldX = visibleActivity.videoFrame.getX();
                        float oldY = visibleActivity.videoFrame.getY();
                        // The new size is compared with the old position so the larger frame does
                        // not pass the parent's right or bottom edge. Example: parent 1080 wide, x
                        // 900 and new width 320 gives 1220 ≥ 1080, so x becomes 760.
                        if ((oldX + params.width) >= parentWidth) {
                            visibleActivity.videoFrame.setX(parentWidth - params.width);
                        }

                        if ((oldY + params.height) >= parentHeight) {
                            visibleActivity.videoFrame.setY(parentHeight - params.height);
                        }
                        visibleActivity.videoFrame.invalidate();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }

                    visibleActivity.frameSize = "MEDIUM";
                } else if ((((CallFrameGUIActivity) activity)).frameSize.equals("MEDIUM")) {
                    CallFrameGUIActivity callFrameGUIActivity2 = ((CallFrameGUIActivity) activity);
                    ViewGroup.LayoutParams params = ((CallFrameGUIActivity) activity).videoFrame.getLayoutParams();
                    VideoBroadcasts.frameWidth = callFrameGUIActivity2.getResources().getConfiguration().orientation;
                    if (VideoBroadcasts.frameWidth == Configuration.ORIENTATION_LANDSCAPE) {
                        // Shrinks to 100 dp by 75 dp, or 75 dp by 100 dp in portrait, without
                        // moving the frame.
                        params.width = (int) ((callFrameGUIActivity2.density * 100) + 0.5f);
                        params.height = (int) ((callFrameGUIActivity2.density * 75) + 0.5f);
                    } else {
                        params.width = (int) ((callFrameGUIActivity2.density * 75) + 0.5f);
                        params.height = (int) ((callFrameGUIActivity2.density * 100) + 0.5f);
                    }
                    callFrameGUIActivity2.videoFrame.setLayoutParams(params);

                    callFrameGUIActivity2.frameSize = "SMALL";
                }
            } else if (activity instanceof CallFrameGUIActivityAppRTC) {
                ((CallFrameGUIActivityAppRTC) activity).onVideoFrameTapped();
            }
            return true;
        }
    }
}
