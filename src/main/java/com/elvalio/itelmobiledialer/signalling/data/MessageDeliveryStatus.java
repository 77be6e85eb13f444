/*
 * Gives each delivery status a fixed integer code, negative for NoReply; no method here maps a
 * code back to a status.
 */
package com.elvalio.itelmobiledialer.signalling.data;

public enum MessageDeliveryStatus {

    Successful(200),
    Failed(404),
    Pending(100),
    Receiving(2),
    NoReply(-1),
    Seen(3210),
    ReadyToDownload(7347);

    private int value;

    private MessageDeliveryStatus(int status) {
        this.value = status;
    }

    public int getValue() {
        return value;
    }
}
