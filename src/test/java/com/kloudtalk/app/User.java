package com.kloudtalk.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a user does with a screen: sees a view (shown, with a size and a label or picture), taps it
 * where it shows (the touch goes to whatever view is there), types into a field, reads the texts and
 * the rows that are drawn, and goes on to the screen that the app starts next.
 */
public final class User {

    /** Taps the middle of {@code view}'s visible part, through the window's own touch dispatch. */
    public static void tap(View view) {
        press(view, 0);
    }

    /** Holds a finger on {@code view} past the long-press time. */
    public static void longPress(View view) {
        press(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** Taps the shown view whose text is {@code text}. */
    public static View tap(View root, String text) {
        View shown = find(root, text);
        assertNotNull("no view shows \"" + text + "\" among " + texts(root), shown);
        tap(shown);
        return shown;
    }

    /** Taps a field, as a user does before typing, and types {@code text} into it once the tap has focused it. */
    public static void type(TextView field, String text) {
        tap(field);
        if (!field.isFocused()) fail("the tap did not reach " + name(field));
        field.setText(text);
        idle(0);
    }

    /** The visible view under {@code root} whose text is {@code text}, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts that show under {@code root}, in their order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The rows that {@code list} has drawn: children with a size inside the list. */
    public static int rows(ViewGroup list) {
        settle(list);
        if (list.getChildCount() == 0) return 0;
        seen(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && row.getHeight() > 0 && row.getWidth() > 0 && row.getTop() < list.getHeight()) rows++;
        }
        return rows;
    }

    /** Fails unless {@code view} shows: on screen, with a size, and a text, hint or picture. */
    public static void seen(View view) {
        if (!view.isShown()) fail(name(view) + " is not shown");
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle(0);
        }
        if (!view.getGlobalVisibleRect(visible) || visible.width() == 0 || visible.height() == 0) {
            fail(name(view) + " has no size on screen (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        if (!labelled(view)) fail(name(view) + " shows no text, hint or picture");
    }

    /** Waits for the app to start a screen, then creates and shows it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent next = null;
        for (int i = 0; next == null && i < 200; i++) {
            if (i > 0) {
                idle(50);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && from != null) next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen was started", next);
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(cls, next).setup();
            ProgramStart.screens.add(screen);
            idle(0);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a picture of what {@code activity} shows to target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) {
        try {
            ProgramStart.screenshot(activity, new File("target/screens/" + name + ".png"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main thread has to do, and {@code millis} of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void press(View view, long holdMillis) {
        settle(view);
        seen(view);
        Rect visible = new Rect();
        view.getGlobalVisibleRect(visible);
        View root = view.getRootView();
        float x = visible.exactCenterX(), y = visible.exactCenterY();
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        idle(holdMillis);
        long upTime = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(downTime, upTime, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        idle(ViewConfiguration.getPressedStateDuration() + 50);
    }

    /** Shows frames until {@code view} stands still on the screen (a page or list that scrolls there moves on each frame). */
    static void settle(View view) {
        View root = view.getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Rect before = new Rect(), after = new Rect();
        for (int i = 0; i < 100; i++) {
            view.getGlobalVisibleRect(before);
            root.draw(frame);
            idle(16);
            view.getGlobalVisibleRect(after);
            if (before.equals(after)) return;
        }
    }

    static boolean labelled(View view) {
        if (!view.isShown()) return false;
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) return true;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0)) return true;
            for (android.graphics.drawable.Drawable d : text.getCompoundDrawables()) if (d != null) return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (labelled(group.getChildAt(i))) return true;
        }
        return false;
    }

    static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    static String name(View view) {
        try {
            return view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + " " + view;
        }
    }
}
