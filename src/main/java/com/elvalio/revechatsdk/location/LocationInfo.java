/*
 * Keeps one process-wide ClosureMessage, overwritten by each setLocation call.
 */
package com.elvalio.revechatsdk.location;

import chat.message.ClosureMessage;

public enum LocationInfo {

    INSTANCE;

    private ClosureMessage location;

    public void setLocation(ClosureMessage location) {
        this.location = location;
    }
}
