/*
 * Mutable record of one SMS log entry, built through a nested builder whose public fields the
 * private constructor copies in. SendThread builds one per send and then overwrites its message
 * field.
 */
package app.sms.queue;

public class SmsLogRecord {

    public String destination;
    public String message;
    public long timestamp;
    public short status = 0;
    public String requestId;
    public String groupId = "";

    // Instances are created through the builder
    private SmsLogRecord(Builder builder) {
        // These assignments replace the field initializers, so a builder never given setGroupId
        // yields a null groupId rather than the empty string, and status falls back to 0.
        this.destination = builder.destination;
        this.message = builder.message;
        this.status = builder.status;
        this.timestamp = builder.timestamp;
        this.requestId = builder.requestId;
        this.groupId = builder.groupId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        public String destination;
        public String message;
        public short status;
        public long timestamp;
        public String requestId;
        public String groupId;
        public long messageId;

        private Builder() {

        }

        /**
         * Each call creates a new record from the builder's current values, so one builder can
         * produce several records.
         */
        public SmsLogRecord build() {
            return new SmsLogRecord(this);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageId(long messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }


        public Builder setDestination(String destination) {
            this.destination = destination;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setStatus(short status) {
            this.status = status;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }
}
