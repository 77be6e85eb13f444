package com.elvalio.itelmobiledialer.callog.callLogDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.calllog.ui.CallLogJobTest;

/** Job 38: one number's call history, reached from its call-log row: its calls, a call and a chat from there, a call deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserWiseFullCallLogJobTest {

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void historyShowsOnlyThatNumbersCallsAndCallsChatsAndDeletes() throws Exception {
        SignedIn.start();
        // the phone permission, granted when the user signed up (job 10)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        KloudTalkDashboardActivity home = SignedIn.home();
        CallLogJobTest.logCall("a-38a", "8801744444444", 1);
        CallLogJobTest.logCall("a-38b", "8801744444444", 0);
        CallLogJobTest.logCall("b-38", "8801755555555", 1);
        User.tap(CallLogJobTest.openCallsTab(home, 2), "8801744444444");
        UserWiseFullCallLogActivity history = User.next(home);
        RecyclerView calls = history.findViewById(R.id.recyclerView);
        assertTrue("the number's two calls", SignedIn.await(() -> User.rows(calls) == 2));
        List<String> shown = User.texts(history.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Incoming") && shown.contains("Outgoing"));

        // the call buttons hand the number to the dialer service
        List<Intent> requests = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(history).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter(AppIconNotification.DIALER_GUI_INTENT));
        User.tap(history.getWindow().getDecorView(), history.getString(R.string.audio));
        assertTrue("audio call request", SignedIn.await(() -> requests.stream().anyMatch(i -> "8801744444444".equals(i.getStringExtra("startcall")))));
        User.tap(history.findViewById(R.id.action_open_chat));
        // no app user: the toolbar's call goes out as a paid call
        assertTrue("paid call request", SignedIn.await(() -> requests.stream().anyMatch(i -> "8801744444444".equals(i.getStringExtra("startpaidcall")))));

        User.tap(history.getWindow().getDecorView(), history.getString(R.string.message));
        Intent chat = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());

        User.tap(calls.getChildAt(0).findViewById(R.id.delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        User.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue("one call left", SignedIn.await(() -> User.rows(calls) == 1));
    }
}
