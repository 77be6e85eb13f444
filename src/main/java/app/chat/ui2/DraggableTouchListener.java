/*
 * Lets a finger drag a view while keeping it inside a bounds view. onTouch passes every event to a
 * gesture detector, then handles the event by type. On down it records the touch point and, if no
 * position is stored, takes the view's current coordinates. On move it adds the finger's offset to
 * the stored position, clamps it to the bounds and applies it with setX/setY. On up it zeroes the
 * state so the next drag starts again from the view's real position.
 */
package app.chat.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("NewApi")
public class DraggableTouchListener implements View.OnTouchListener {
    public final Context context;
    public View draggedView = null;
    public View boundsView;
    public androidx.core.view.GestureDetectorCompat gestureDetector;
    public float mPosX;
    public float mPosY;
    /**
     * -1 means no active pointer. Down sets it, cancel clears it, and a pointer-up hands it to the
     * remaining finger.
     */
    public int mActivePointerId = -1;
    /**
     * Absolute position built up for draggedView across move events. A value of 0 counts as unset,
     * so ACTION_DOWN reseeds it from getX/getY.
     */
    public float translationX, translationY;
    /**
     * Clamp range, recomputed on every move. For example, bounds at x=0 with width 1000 and a
     * dragged view of width 200 give minX 0 and maxX 800.
     */
    public float minX, minY, maxX, maxY;

    public DraggableTouchListener(Context context, Activity hostActivity, View movelingView, View bounds) {
        super();
        this.draggedView = movelingView;
        this.context = context;
        this.boundsView = bounds;
        gestureDetector = new androidx.core.view.GestureDetectorCompat(context, new TapGestureListener());
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Fed before the switch so the tap detector sees every event, including ones the switch
        // ignores.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Masking removes the pointer-index bits, so multi-touch forms of an action still reach
        // these cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = event.getPointerId(0);

                final float x = event.getX(mActivePointerId);
                final float y = event.getY(mActivePointerId);

                // Remember where we started
                mPosX = x;
                mPosY = y;

                // Seeds only when no position is stored, so repeated downs within one drag do not
                // discard the accumulated position.
                if (translationX == 0)
                    translationX = draggedView.getX();
                if (translationY == 0)
                    translationY = draggedView.getY();

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                final int pointerIndex = event.findPointerIndex(mActivePointerId);

                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // Calculate the distance moved
                final float dx = x - mPosX;
                final float dy = y - mPosY;

                // For example, a stored x of 100 and a 15 px slide give 115 before clamping.
                translationX += dx;
                translationY += dy;


                // If boundsView is null, the NullPointerException is caught and the unclamped
                // position is still applied below.
                try {
                    minX = boundsView.getX();
                    minY = boundsView.getY();
                    maxX = minX + boundsView.getWidth() - draggedView.getWidth();
                    maxY = minY + boundsView.getHeight() - draggedView.getHeight();
                    // Upper limits are checked after lower ones. If the bounds are narrower than
                    // the dragged view, maxX < minX and maxX wins: minX 0 and maxX -50 end at -50.
                    if (translationX < minX)
                        translationX = minX;
                    if (translationX > maxX)
                        translationX = maxX;
                    if (translationY < minY)
                        translationY = minY;
                    if (translationY > maxY)
                        translationY = maxY;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                draggedView.setX(translationX);
                draggedView.setY(translationY);

                break;
            }

            case MotionEvent.ACTION_UP: {
                // Zeroing makes the next ACTION_DOWN reseed from where the view actually ended.
                translationX = 0;
                translationY = 0;
                mPosX = 0;
                mPosY = 0;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = -1;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {

                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mPosX = event.getX(newPointerIndex);
                    mPosY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        // Returning true claims the gesture, so this listener keeps receiving the move and up
        // events.
        return true;

    }


    /**
     * Consumes confirmed single taps and double taps without acting on them.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }
}
