/*
 * A runnable that writes one SMS log record through the SMS repository when run.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

import app.sms.queue.SmsLogRecord;

public final class SmsLogTask implements Runnable {
    public final SmsLogRecord smsMessage;

    @Override
    public final void run() {
        SMSRepo.get().createSMSLog(this.smsMessage);
    }

    public SmsLogTask(SmsLogRecord smsMessage) {
        this.smsMessage = smsMessage;
    }
}
