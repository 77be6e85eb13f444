/*
 * Animates a view's height open or shut. expand measures the natural height at the parent's width,
 * grows the view from zero to that height and then switches it to wrap_content; collapse shrinks
 * the view from its current measured height and hides it at the end. Both run for one millisecond
 * per density-independent pixel of height.
 */
package app.dialer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimator {
    public static void expand(final View view) {
        // Exact parent width with unspecified height yields the height the content needs, so the
        // parent must already be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredHeight = view.getMeasuredHeight();
        // Height is set to 0 before the view becomes visible, so the first frame does not show it
        // at full size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float f, Transformation transformation) {
                ViewGroup.LayoutParams layoutParams;
                int i;
                if (f == 1.0f) {
                    layoutParams = view.getLayoutParams();
                    // -2 is LayoutParams.WRAP_CONTENT, so after the last frame the view can resize
                    // with its content.
                    i = -2;
                } else {
                    layoutParams = view.getLayoutParams();
                    i = (int) (measuredHeight * f);
                }
                layoutParams.height = i;
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Example: 300 px on a 2.0 density screen gives a 150 ms animation.
        animation.setDuration((int) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        final int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float f, Transformation transformation) {
                if (f == 1.0f) {
                    // The view is hidden on the final frame, and its layout height is not
                    // restored.
                    view.setVisibility(View.GONE);
                    return;
                }
                // Example: a 200 px view at f 0.25 gets 200 - 50 = 150 px.
                view.getLayoutParams().height = measuredHeight - ((int) (measuredHeight * f));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
