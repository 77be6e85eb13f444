/*
 * Opens DialogActivity as the rate-app dialog from the service held by the handler. It then writes
 * false to the SHOW_RATE_APP_DIALOG preference, so the dialog is not asked for again.
 */
package app.dialer.task;

import android.app.Service;
import android.content.Intent;

import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.Objects;

import h.c0.e.contacts.DialerPreferences;

public final class ShowRateAppDialogTask implements Runnable {

    public final DialerService.DialerRateHandler serviceContext;

    @Override
    public final void run() {

        Service service = serviceContext.service;
        // Fails with NullPointerException before any intent is built when the handler holds no
        // service.
        Objects.requireNonNull(service);
        Intent intent = new Intent();
        intent.setClass(service, DialogActivity.class);
        // The start comes from a Service context, not an Activity, and Android requires a new task
        // for that.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.RATE_APP);
        service.startActivity(intent);
        DialerPreferences.putBoolean3("SHOW_RATE_APP_DIALOG", false);
    }

    public ShowRateAppDialogTask(DialerService.DialerRateHandler serviceContext) {
        this.serviceContext = serviceContext;
    }
}
