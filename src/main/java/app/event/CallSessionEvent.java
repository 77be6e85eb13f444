/*
 * Event carrying a call's held, muted and recording flags, a slot and a callState object. The
 * private constructor means instances come only from create() followed by build().
 */
package app.event;

import app.backup.drive.DriveFileInfo;

public class CallSessionEvent extends BaseEvent {
    public DriveFileInfo callState;
    public boolean held;
    public boolean muted;
    public boolean recording;
    public int slot;

    private CallSessionEvent(CallSessionEventBuilder builder) {
        this.callState = builder.callState;
        this.held = builder.held;
        this.recording = builder.recording;
        this.muted = builder.muted;
        this.slot = builder.slot;
    }

    public static CallSessionEventBuilder create() {
        return new CallSessionEventBuilder();
    }

    public static final class CallSessionEventBuilder {
        public DriveFileInfo callState = null;
        public boolean held = false;
        public boolean muted = false;
        public boolean recording = false;
        /**
         * Stays -1 unless the caller sets a slot; the flags default to false and callState to
         * null.
         */
        public int slot = -1;

        public CallSessionEvent build() {
            return new CallSessionEvent(this);
        }
    }
}
