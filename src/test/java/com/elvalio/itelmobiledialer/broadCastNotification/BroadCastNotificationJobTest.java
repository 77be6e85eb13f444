package com.elvalio.itelmobiledialer.broadCastNotification;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** Job 22: a notice the server broadcasts is fetched by the home screen and read on the notification screen. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastNotificationJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void serverNoticeIsCountedAndShown() throws Exception {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", 7);
        notice.put("parentAccountID", SignedIn.account.accountId);
        notice.put("accountID", SignedIn.account.accountId);
        notice.put("notification", "Maintenance tonight at 2am");
        notice.put("notificationTime", System.currentTimeMillis());
        notice.put("subject", "Service notice");
        SignedIn.server.rest.notifications.add(notice);
        KloudTalkDashboardActivity home = SignedIn.home();
        TextView count = home.toolbar.findViewById(R.id.broadCastNotificationCount);
        assertTrue(SignedIn.await(() -> "1".equals(count.getText().toString())));
        home.toolbar.findViewById(R.id.broadCastNotificationView).performClick();
        BroadCastNotificationActivity screen = SignedIn.follow(home);
        View root = screen.getWindow().getDecorView();
        assertTrue(SignedIn.await(() -> texts(root).contains("Maintenance tonight at 2am")));
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
