package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

import app.sms.queue.SmsMessage2;

public final class SmsLogTask implements Runnable {
    public final SmsMessage2 smsMessage;

    @Override
    public final void run() {
        SMSRepo.get().createSMSLog(this.smsMessage);
    }

    public SmsLogTask(SmsMessage2 smsMessage) {
        this.smsMessage = smsMessage;
    }
}
