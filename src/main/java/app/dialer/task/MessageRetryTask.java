/*
 * Resends a queued message through the sender's SIP provider using the MessageBag's fields. Unlike
 * MessageBagSendTask, it passes flagParam where that task passes mediaParam, along with true and
 * the given retry count.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

public final class MessageRetryTask implements Runnable {
	public final SipMessageSender messageSender;
	public final MessageBag messageBag;
	public final short status;
	public final int retryCount;

	@Override
	public final void run() {
		short status = this.status;
		messageSender.sipProvider.sendEditMessage(messageBag.senderNumber, messageBag.content, messageBag.callId, messageBag.flagParam, messageBag.mediaOption, true, retryCount, messageBag.sendOptions);
	}

	public MessageRetryTask(SipMessageSender messageSender, MessageBag messageBag, short status, int retryCount) {
		this.messageSender = messageSender;
		this.messageBag = messageBag;
		this.status = status;
		this.retryCount = retryCount;
	}
}
