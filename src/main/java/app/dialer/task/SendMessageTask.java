package app.dialer.task;

import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

public final class SendMessageTask implements Runnable {
    public final SipMessageSender sender;
    public final MessageBag messageBag;
    public final String number;
    public final int flags;

    public SendMessageTask(SipMessageSender sender, MessageBag messageBag, String number, int flags) {
        this.sender = sender;
        this.messageBag = messageBag;
        this.number = number;
        this.flags = flags;
    }

    @Override
    public final void run() {
        // The transport takes the encrypted flag as a short, so the boolean becomes 1 or 0.
        int encrypted = messageBag.encrypted ? 1 : 0;
        // The edit of a scheduled message to one peer keeps its send time; flags is the
        // end-to-end value.
        sender.sipProvider.sendEditMessage(number, messageBag.content, messageBag.callId, messageBag.flagParam,
                messageBag.mediaOption, false, flags, messageBag.sendOptions);
    }
}
