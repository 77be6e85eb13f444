/*
 * Runnable that resends a stored message through the target's SIP provider as an edit message
 * under the given call ID. It copies the content, original call ID, media fields and send options
 * from the bag, and passes false and this task's flags.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

public final class ForwardMessageTask implements Runnable {
    public final SipMessageSender target;
    public final String callId;
    public final MessageBag messageBag;
    public final int flags;

    public ForwardMessageTask(SipMessageSender target, String callId, MessageBag messageBag, int flags) {
        this.target = target;
        this.callId = callId;
        this.messageBag = messageBag;
        this.flags = flags;
    }

    @Override
    public final void run() {
        target.sipProvider.sendEditMessage(callId, messageBag.content, messageBag.callId, messageBag.mediaParam, messageBag.mediaOption, false, this.flags, messageBag.sendOptions);
    }
}
