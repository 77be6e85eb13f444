/*
 * Runnable that saves the SmsLogRecord currently held by the send thread's outer provider to the
 * SMS log through SMSRepo.
 */
package app.sms.queue;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

public final class CreateSmsLogTask implements Runnable {
    public final SmsProvider.SendThread task;

    public CreateSmsLogTask(SmsProvider.SendThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SMSRepo.get().createSMSLog(this.task.getSmsProvider().smsInfo);
    }
}
