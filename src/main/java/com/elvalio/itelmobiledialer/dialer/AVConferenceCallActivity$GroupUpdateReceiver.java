package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.call.ui.CallFrameGroupLoader;

/**
 * Hears that the members of a group changed (DialerService's "update_group_members") while its
 * conference is shown; the group is reloaded and the add-members button follows its size.
 */
public class AVConferenceCallActivity$GroupUpdateReceiver extends BroadcastReceiver {
    public final AVConferenceCallActivity this$0;

    public AVConferenceCallActivity$GroupUpdateReceiver(AVConferenceCallActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // DialerService names the group in the "update_group_members" extra of its message intent.
        String groupId = intent.getStringExtra("update_group_members");
        if (groupId != null && groupId.equals(this$0.groupId)) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_GROUP_ID", groupId);
            Executor.ex(new CallFrameGroupLoader(this, bundle));
        }
    }
}
