package com.elvalio.itelmobiledialer.balanceTransfer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kloudtalk.app.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import h.c0.e.contacts.UserSession;

/** Temporary probe (removed before the report). */
@RunWith(RobolectricTestRunner.class)
public class F4ProbeTest {
    static final String[] STARTS = {
        "com.elvalio.itelmobiledialer.dashboard.DogDashboardActivity",
        "com.elvalio.itelmobiledialer.dashboard.ElephantDashboardActivity",
        "com.elvalio.itelmobiledialer.dashboard.AlaapDashboardActivity",
        "com.elvalio.itelmobiledialer.dashboard.GiraffeDashboardActivity",
        "com.elvalio.itelmobiledialer.contact.list.ContactListActivity",
    };

    @Test
    public void probe() {
        UserSession.putString(UserSession.KEY_USERNAME, "8801700000001");
        UserSession.setPassword("secret");
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
        for (String s : STARTS) {
            try {
                Activity a = ProgramStart.run(s, 0);
                System.out.println("PROBE OK " + s + " -> " + a.getClass().getName());
                dump(a.getWindow().getDecorView(), "PROBE   ");
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + s + " " + t);
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                System.out.println("PROBE   cause " + c);
                for (StackTraceElement e : c.getStackTrace()) {
                    if (e.getClassName().startsWith("org.robolectric") || e.getClassName().startsWith("org.junit")) break;
                    System.out.println("PROBE     at " + e);
                }
            }
        }
        try {
            Activity a = ProgramStart.run("", 2);
            System.out.println("PROBE HOME " + a.getClass().getName());
            dump(a.getWindow().getDecorView(), "PROBE   ");
        } catch (Throwable t) {
            System.out.println("PROBE FAIL home " + t);
        }
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(ind + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind);
    }
}
