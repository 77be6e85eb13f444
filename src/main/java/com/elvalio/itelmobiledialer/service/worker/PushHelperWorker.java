/*
 * Shows a low-importance notification, starts the dialer service with a push flag in its intent,
 * waits ten seconds and then removes the notification. Posting and cancelling share the fixed id 1
 * and the manager fetched in the constructor, and the work reports success even when starting the
 * service or the wait throws.
 */
package com.elvalio.itelmobiledialer.service.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.dialer.ui.DialerConstants;

/**
 * Worker run on a push: it shows a notification, starts the dialer service and removes the notification after ten seconds.
 */
public class PushHelperWorker extends Worker {
    /**
     * Fetched once from the constructor's context and reused to create the channel, post the
     * notification and cancel it.
     */
    public NotificationManager notificationManager;
    public PushHelperWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @NonNull
    @Override
    public Result doWork() {
        int id = DialerConstants.DEFAULT_INDEX;
        String title = getApplicationContext().getString(R.string.app_name);
        String task = getApplicationContext().getString(com.kloudtalk.app.R.string.fetching_messages);

        // Android 8.0 (API 26) and later need a channel whose id matches the one given to the
        // builder below; creating it again with the same id on later runs adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("task_channel", "task_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "task_channel");
        builder.setContentTitle(title);
        builder.setContentText(task);
        builder.setSmallIcon(com.kloudtalk.app.R.drawable.ic_app_logo_small);

        // Id 1 must match the cancel call at the end, or the notification would stay up.
        notificationManager.notify(1, builder.build());

        // A failure to start the service is only printed, so the wait and the cleanup still run.
        try {
            Intent startIntent = new Intent(getApplicationContext(), DialerService.class);
            startIntent.putExtra("got_push", true);
            getApplicationContext().startService(startIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Holds this worker thread for 10000 ms, ten seconds; an interrupt ends the wait
            // early, and the cancel below still runs.
            Thread.sleep(10000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationManager.cancel(1);
        return new Result.Success();
    }


}
