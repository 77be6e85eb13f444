/*
 * Resends a queued message through the sender's SIP provider. It takes the number, content, call
 * id, mediaParam, mediaOption and send options from the MessageBag, and passes true and this
 * task's retry count.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

public final class MessageBagSendTask implements Runnable {
	public final SipMessageSender messageSender;
	public final MessageBag messageBag;
	public final int retryCount;

	@Override
	public final void run() {
		messageSender.sipProvider.sendEditMessage(messageBag.senderNumber, messageBag.content, messageBag.callId, messageBag.mediaParam, messageBag.mediaOption, true, retryCount, messageBag.sendOptions);
	}

	public MessageBagSendTask(SipMessageSender messageSender, MessageBag messageBag, int retryCount) {
		this.messageSender = messageSender;
		this.messageBag = messageBag;
		this.retryCount = retryCount;
	}
}
