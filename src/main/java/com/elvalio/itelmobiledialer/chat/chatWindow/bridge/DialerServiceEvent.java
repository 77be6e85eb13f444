package com.elvalio.itelmobiledialer.chat.chatWindow.bridge;

/**
 * Events that the dialer service posts to the open chat window through ChatEventBus.
 */
public enum DialerServiceEvent {
    GroupInfoUpdate,
    GroupLeftOrJoined
}
