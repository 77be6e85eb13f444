package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;

/**
 * Captures every argument at construction, so sendMessageWithFile later runs with the values seen
 * then, whichever thread runs it.
 */
public final class ServiceCallTask implements Runnable {

    public final DialerService.DialerMessageHolder owner;

    public final String fromId;
    public final String toId;

    public final long sentTime;
    public final boolean isGroup;

    public final String body;
    public final int kind;

    public final long dbId;

    @Override
    public final void run() {
        // The remaining sendMessageWithFile arguments are fixed: 0, five nulls and (short) 0.
        owner.service.connectionManager.sendMessageWithFile(fromId, toId, sentTime, isGroup, body, kind, 0, null, null, null, null, null, dbId, (short) 0);


    }

    public ServiceCallTask(DialerService.DialerMessageHolder owner, String fromId, String toId, long sentTime, boolean isGroup, String body, int kind, long dbId) {
        this.owner = owner;
        this.fromId = fromId;
        this.toId = toId;
        this.sentTime = sentTime;
        this.isGroup = isGroup;
        this.body = body;
        this.kind = kind;
        this.dbId = dbId;
    }
}
