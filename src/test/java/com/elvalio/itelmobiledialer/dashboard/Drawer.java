package com.elvalio.itelmobiledialer.dashboard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;

import com.kloudtalk.app.User;

/**
 * The home screen's drawer as its user works it: the toolbar's menu button opens it, a slow swipe
 * scrolls its menu, and a tap on an item or row goes on.
 */
public final class Drawer {

    /** Opens the drawer with the toolbar's navigation button, unless it is open. */
    public static void open(KloudTalkDashboardActivity home) {
        if (home.drawerLayout.isDrawerOpen(GravityCompat.START)) return;
        View button = null;
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            if (home.toolbar.getChildAt(i) instanceof ImageButton) button = home.toolbar.getChildAt(i);
        }
        assertNotNull("the toolbar has no menu button", button);
        User.tap(button);
        for (int i = 0; i < 40 && !home.drawerLayout.isDrawerOpen(GravityCompat.START); i++) frame(home);
        assertTrue("the drawer did not open", home.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** Opens the drawer and taps its item or row labelled {@code label}, scrolling the menu to it; an item closes the drawer. */
    public static void tap(KloudTalkDashboardActivity home, String label) {
        open(home);
        View menu = home.navigationView.findViewById(com.google.android.material.R.id.design_navigation_view);
        View shown = User.find(home.navigationView, label);
        for (int i = 0; i < 16 && shown == null; i++) {
            swipe(menu, i < 8);
            shown = User.find(home.navigationView, label);
        }
        assertNotNull("the drawer shows no \"" + label + "\" among " + User.texts(home.navigationView), shown);
        User.tap(shown);
        for (int i = 0; i < 10 && home.drawerLayout.isDrawerVisible(GravityCompat.START); i++) frame(home);
        frame(home); // the frame after the slide takes the dimming off the screen
    }

    /** Taps the dimmed screen beside the open drawer, which closes it (the drawer's rows leave it open). */
    public static void close(KloudTalkDashboardActivity home) {
        View root = home.getWindow().getDecorView();
        float x = root.getWidth() - 10, y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 20 && home.drawerLayout.isDrawerVisible(GravityCompat.START); i++) frame(home);
        assertTrue("the drawer did not close", !home.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    /** Taps the drawer's {@code label} and shows the screen that it starts. */
    public static <T extends Activity> T go(KloudTalkDashboardActivity home, String label) {
        tap(home, label);
        return User.next(home);
    }

    /** Lets 50 ms pass and draws the screen, as the display does each frame: the drawer's slide moves on when it is drawn. */
    static void frame(Activity activity) {
        User.idle(50);
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        User.idle(0);
    }

    /** Drags a finger up (or down) across {@code list} and holds it still before lifting, so the list moves without a fling. */
    static void swipe(View list, boolean up) {
        Rect area = new Rect();
        list.getGlobalVisibleRect(area);
        float x = area.exactCenterX(), from = up ? area.bottom - 10 : area.top + 10, to = up ? area.top + 10 : area.bottom - 10;
        View root = list.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, to, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, to, 0));
        User.idle(300);
    }
}
