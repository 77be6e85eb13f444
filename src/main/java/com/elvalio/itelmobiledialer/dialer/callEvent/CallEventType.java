package com.elvalio.itelmobiledialer.dialer.callEvent;

/**
 * The kinds of call events that CallEventBus hands to its listeners.
 */
public enum CallEventType {
    BROADCAST_MESSAGE_DISPLAY_STATUS_CALLID,
    BROADCAST_MESSAGE_DISPLAY_DURATION_CALLID,
    CALL_END
}
