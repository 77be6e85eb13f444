package com.elvalio.itelmobiledialer.eventlistener;

/**
 * The events that travel on app.event.EventBus; each comes with its own BaseEvent data.
 */
public enum DialerEvent {
    BackUpOperationStatus,
    BlockStatusChangeEvent,
    ImageDownloaded,
    Message200OkFoundFromServer,
    MuteOrUnMuteChangeEvent,
    OutgoingMessageDataEvent,
    SubscriberTableLoaded,
    SubscriberUpdatedEvent
}
