package com.elvalio.itelmobiledialer.callog.callLogDetails;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;
import static com.elvalio.itelmobiledialer.CallsTestSupport.onDatabaseThread;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.model.CallRecord;

/** Job 38: one number's call history, and a call to it from there (numbers no other test logs: the database outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class UserWiseFullCallLogJobTest {

    static void logCall(String callId, String number) throws Exception {
        CallRecord call = new CallRecord();
        call.callId = callId;
        call.number = number;
        call.type = 1;
        call.timestamp = System.currentTimeMillis();
        onDatabaseThread(() -> {
            CallLogRepo.get().createCallLog(call);
            return null;
        });
    }

    @Test
    public void showsOnlyThatNumbersCallsAndCallsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        logCall("a-1", "8801744444444");
        logCall("a-2", "8801744444444");
        logCall("b-1", "8801755555555");
        UserWiseFullCallLogActivity activity = Robolectric.buildActivity(UserWiseFullCallLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserWiseFullCallLogActivity.class)
                        .putExtra("KEY_NUMBER", "8801744444444")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await("the number's two calls", () -> list.getAdapter().getItemCount() == 2);
        // the call request goes to the dialer service as a local broadcast
        List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(AppIconNotification.DIALER_GUI_INTENT));
        activity.makeAudioCall(null);
        await("the call request", () -> sent.stream().anyMatch(i -> "8801744444444".equals(i.getStringExtra("startcall"))));
    }
}
