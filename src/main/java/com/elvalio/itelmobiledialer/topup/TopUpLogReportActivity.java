/*
 * Shows the stored top-up log as a list grouped under date headers, and reloads it when status
 * answers arrive. onCreate builds the list, starts loadLogs and queues LoadPendingTopUpRunnable on
 * Executor. loadLogs runs the log query through Executor, then, in the block handed to Gui, puts
 * the new cursor behind a fresh TopUpLogAdapter and closes the previous cursor. StatusReceiver
 * holds the activity, queues one UpdateTopUpLogRunnable for each status it can parse and then
 * calls loadLogs again. The destroyed flag and the logCursor field tie these asynchronous loads to
 * the activity's lifetime.
 */
package com.elvalio.itelmobiledialer.topup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.topup.ConnectionClosedToastRunnable;
import app.topup.LoadPendingTopUpRunnable;
import app.topup.LookupContactNameRunnable;
import app.topup.SectionedCursorAdapter;
import app.topup.TopUpEngine2;
import app.topup.TopUpStatus;
import app.topup.UpdateTopUpLogRunnable;

/**
 * The top-ups sent from this phone, newest first under date headers, with the status the server
 * last reported. Pending ones (status 2 or 3) are asked for again on open (CheckTopUpStatusTask).
 */
public class TopUpLogReportActivity extends BaseDialerActivity {
    public TopUpEngine2 topUpEngine;
    /**
     * Starts as an empty array rather than null, so code that reads it before the pending list has
     * loaded sees zero entries.
     */
    public int[] pendingTopUpIds = new int[0];
    /**
     * A Handler built with no arguments binds to the looper of the thread that runs this field
     * initializer, which is the thread that creates the activity.
     */
    public final Handler handler = new Handler();
    /**
     * One receiver instance per activity, so onDestroy unregisters the same object that was
     * registered.
     */
    public final StatusReceiver statusReceiver = new StatusReceiver(this);
    public ListView listView;
    private Cursor logCursor;
    /**
     * Set in onDestroy; the block posted by loadLogs checks it so that a query finishing after
     * destruction closes its cursor instead of installing it.
     */
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_log);
        ToolbarHelper.setupToolbar(this, getString(R.string.top_up_history), true);
        listView = (ListView) findViewById(R.id.topup_history);
        topUpEngine = TopUpEngine2.getInstance(this);
        loadLogs();
        Executor.ex(new LoadPendingTopUpRunnable(this));
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is why this call is wrapped.
            unregisterReceiver(statusReceiver);
        } catch (IllegalArgumentException e) {
            // not registered yet: the pending list was still loading
        }
        // Set before the cursor is closed, so a load that completes later takes the destroyed
        // branch and closes its own cursor instead of replacing logCursor.
        destroyed = true;
        if (logCursor != null) {
            logCursor.close();
            logCursor = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, android.content.IntentFilter filter) {
        // The RECEIVER_NOT_EXPORTED flag exists from TIRAMISU on; with it the receiver only gets
        // broadcasts from this app. Older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    public final void loadLogs() {
        Executor.ex(() -> {
            Cursor cursor = AppDatabase.get().topUpLogDao().getTopUpLogs();
            Gui.get().run(() -> {
                // The query may finish after the activity is gone; the cursor is closed here
                // because nothing else holds it.
                if (destroyed) {
                    cursor.close();
                    return;
                }
                Cursor old = logCursor;
                logCursor = cursor;
                listView.setAdapter(new TopUpLogAdapter(cursor));
                // The old cursor is closed only after the new adapter is set, so the list never
                // binds rows from a closed cursor.
                if (old != null) {
                    old.close();
                }
            });
        });
    }

    /**
     * Holds the row's views so that a recycled row skips the findViewById lookups; it is stored as
     * the row's tag.
     */
    public static class ViewHolder {
        public TextView nameText;
        public TextView numberText;
        public TextView amountText;
        public TextView statusText;
        public ImageView avatar;
    }

    public class TopUpLogAdapter extends SectionedCursorAdapter {
        public TopUpLogAdapter(Cursor cursor) {
            // Passes "date" to the sectioned base as the column whose value groups the rows under
            // headers.
            super(cursor, "date");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(TopUpLogReportActivity.this);
            // Header and item rows use different layouts, so a recycled header is reused as a
            // header only when convertView is a TextView.
            if (isHeader.get(position)) {
                TextView header = convertView instanceof TextView ? (TextView) convertView
                        : (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                header.setText(headerLabels.get(position));
                return header;
            }
            View row = convertView;
            ViewHolder holder;
            // A recycled header has no ViewHolder tag, so a row is inflated again unless its tag
            // is a ViewHolder.
            if (row == null || !(row.getTag() instanceof ViewHolder)) {
                row = inflater.inflate(R.layout.top_up_log_item, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) row.findViewById(R.id.tvName);
                holder.numberText = (TextView) row.findViewById(R.id.tvPhoneNo);
                holder.amountText = (TextView) row.findViewById(R.id.tvAmount);
                holder.statusText = (TextView) row.findViewById(R.id.tvStatus);
                holder.avatar = (ImageView) row.findViewById(R.id.ivProfileImage);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // The returned value is discarded; the reads below go through the adapter's cursor
            // field.
            getItem(position);
            String number = cursor.getString(cursor.getColumnIndex("number"));
            holder.amountText.setText(cursor.getString(cursor.getColumnIndex("amount")));
            // The status is shown as its raw number, e.g. 2 or 3 for a pending top-up.
            holder.statusText.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("status"))));
            // The contact name is looked up on Executor with the holder, so the name view is
            // filled after the row has been returned.
            Executor.ex(new LookupContactNameRunnable(number, holder));
            return row;
        }
    }

    // Takes the server's status answer (TOP_UP_CHECK_STATUS) into the log and redraws it
    public static class StatusReceiver extends BroadcastReceiver {
        public final TopUpLogReportActivity activity;

        public StatusReceiver(TopUpLogReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress dialog is dismissed before the null check, so it closes whether or not
            // an answer came.
            TopUpEngine2.progressDialog.dismiss();
            // A null list is taken as no answer from the server: a toast runnable is posted and
            // the log is left unchanged.
            if (activity.topUpEngine.statusList == null) {
                activity.handler.post(new ConnectionClosedToastRunnable(this));
                return;
            }
            for (TopUpStatus status : activity.topUpEngine.statusList) {
                try {
                    // Both ids are trimmed before parsing, e.g. " 17 " becomes 17; a status whose
                    // ids are not numbers is skipped and the rest are still queued.
                    Executor.ex(new UpdateTopUpLogRunnable(Integer.parseInt(status.topUpId.trim()), Integer.parseInt(status.statusId.trim())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Reloads the log after all updates have been queued, so the list is redrawn from the
            // database.
            activity.loadLogs();
        }
    }
}
