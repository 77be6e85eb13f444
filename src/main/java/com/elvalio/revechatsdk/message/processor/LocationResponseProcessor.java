/*
 * Singleton that passes a location response (type 512) from ResponseProcessor straight to
 * LocationInfo.setLocation, with no null check of its own.
 */
package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.location.LocationInfo;

import chat.message.ClosureMessage;

public enum LocationResponseProcessor {
    INSTANCE;

    public void processLocationResponse(final ClosureMessage locationResponse) {
        System.out.println("received location response");

        LocationInfo.INSTANCE.setLocation(locationResponse);
    }
}
