package com.huawei.hms.push;

/**
 * Stand-in for HMS Push Kit's message (com.huawei.hms:push, not served): the sender and the data
 * payload, which HMS hands over as JSON text.
 */
public class RemoteMessage {
    private final String from;
    private final String data;

    public RemoteMessage(String from, String data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getData() {
        return data;
    }
}
