package com.bskim.maxheightscrollview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the MaxHeightScrollView library (com.bskim, not served): a scroll view that grows
 * with its content up to a largest height, then scrolls. The largest height is the view's
 * android:maxHeight; without it the view behaves as a plain ScrollView.
 */
public class MaxHeightScrollView extends ScrollView {
    private static final int[] MAX_HEIGHT = {android.R.attr.maxHeight};

    private final int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray values = context.obtainStyledAttributes(attrs, MAX_HEIGHT);
        maxHeight = values.getDimensionPixelSize(0, 0);
        values.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
