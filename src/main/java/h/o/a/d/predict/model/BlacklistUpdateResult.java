/*
 * Wraps the integer returned when blacklists are set, for reporting.
 */
package h.o.a.d.predict.model;

import app.proto.ml.x3;

public final class BlacklistUpdateResult implements x3 {
    public final int blacklistVersion;

    public BlacklistUpdateResult(int blacklistVersion) {
        this.blacklistVersion = blacklistVersion;
    }
}
