/*
 * Hosts the call log list. onCreate sets the layout and a toolbar with an up button, then places
 * CallLogFragment's default instance into callLogListHolder. The home item finishes the activity,
 * and openDialPad starts DialPadActivity.
 */
package com.elvalio.itelmobiledialer.callog.callLogList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.dialpad.DialPadActivity;

import app.calllog.ui.CallLogFragment;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;

public final class CallLogListActivity extends BaseDialerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_list);

        String title = getString(R.string.calls);
        ToolbarHelper.setupToolbar(this, title, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the holder, so a second onCreate, for example
        // after recreation, still leaves one list.
        ft.replace(R.id.callLogListHolder, CallLogFragment.newDefaultInstance(), null);
        ft.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is mapped to -99, which cannot equal android.R.id.home, so nothing happens
        // for it.
        int id = item != null ? item.getItemId() : -99;
        if (id == android.R.id.home) {
            finish();
        }
        // Every selection is reported as handled, so the superclass handler is never reached.
        return true;
    }

    public final void openDialPad(View view) {
        // Uses the clicked view's context to start the dial pad.
        Context context = view.getContext();
        context.startActivity(new Intent(context, DialPadActivity.class));
    }
}
