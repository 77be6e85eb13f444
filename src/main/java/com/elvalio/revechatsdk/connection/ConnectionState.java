/*
 * Four connection phases; ConnectionManager opens a socket only from DISCONNECTED.
 */
package com.elvalio.revechatsdk.connection;

public enum ConnectionState {

    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED
}
