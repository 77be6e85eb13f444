/*
 * Lets a screen stop the user from swiping between pages while code can still switch them. The
 * lock is a plain flag, read on each touch event.
 */
package com.elvalio.itelmobiledialer.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be locked (setSwipeLocked(true)); pages still change in code.
 */
public class LockableViewPager extends ViewPager {

    public boolean swipeLocked;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, the pager consumes no touch, so it never drags a page.
        return !swipeLocked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, it never intercepts, so touches go on to the page's own views.
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }
}
