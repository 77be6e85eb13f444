package com.elvalio.revechatsdk.message.util;

import com.google.gson.Gson;

/**
 * Turns the live chat's messages into their JSON wire form and back (one Gson for the SDK).
 */
public enum MessageFormatter {
    INSTANCE;

    private final Gson gson = new Gson();

    public String toJson(Object message) {
        return gson.toJson(message);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
