package app.dialer.model;

/**
 * A plain message holder whose fields stay public and can be changed after build(). Fields the
 * builder never set come out as null, false or 0.
 */
public class ChatMessage {

    public String callId;           // Associated call ID
    public String sender;           // Sender of the message
    public String recipient;        // Recipient of the message
    public String text;             // Message content
    public long timestamp;          // Message timestamp
    public String status;           // Message status
    public boolean encrypted;       // True if message is encrypted
    public String mediaUrl;         // Optional media link or file path
    public boolean delivered;       // True if message has been delivered
    public boolean read;            // True if message has been read

    // Private constructor; instances are created through the builder
    private ChatMessage(ChatMessageBuilder builder) {
        this.callId = builder.callId;
        this.sender = builder.sender;
        this.text = builder.text;
        this.recipient = builder.recipient;
        this.status = builder.status;
        this.encrypted = builder.encrypted;
        this.mediaUrl = builder.mediaUrl;
        this.delivered = builder.delivered;
        this.timestamp = builder.timestamp;
        this.read = builder.read;
    }

    // Static method to instantiate the builder
    public static ChatMessageBuilder newBuilder() {
        return new ChatMessageBuilder();
    }

    /**
     * Every setter returns the same builder so calls can be chained. The builder can be reused,
     * and each build() call creates a separate message.
     */
    public static final class ChatMessageBuilder {

        // Fields copied into the built message
        private String callId;          // Associated call ID
        private String sender;          // Sender of the message
        private String recipient;       // Recipient of the message
        private String text;            // Message content
        private long timestamp;         // Message timestamp
        private String status;          // Message status
        private boolean encrypted;      // True if message is encrypted
        private String mediaUrl;        // Optional media link or file path
        private boolean delivered;      // True if message has been delivered
        private boolean read;

        // A method to set call ID
        public ChatMessageBuilder setCallId(String callId) {
            this.callId = callId;
            return this;
        }

        // A method to set sender
        public ChatMessageBuilder setSender(String sender) {
            this.sender = sender;
            return this;
        }

        // A method to set recipient
        public ChatMessageBuilder setRecipient(String recipient) {
            this.recipient = recipient;
            return this;
        }

        // A method to set media Url (Optional media link or file path)
        public ChatMessageBuilder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        // A method to set read status
        public ChatMessageBuilder setRead(boolean read) {
            this.read = read;
            return this;
        }

        // A method to set delivered status
        public ChatMessageBuilder setDelivered(boolean delivered) {
            this.delivered = delivered;
            return this;
        }

        // A method to set encrypted (true if message is encrypted)
        public ChatMessageBuilder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        // A method to set status
        public ChatMessageBuilder setStatus(String status) {
            this.status = status;
            return this;
        }

        // A method to set text(Message content)
        public ChatMessageBuilder setText(String text) {
            this.text = text;
            return this;
        }

        // A method to set timestamp
        public ChatMessageBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * A group message (MessageManager: group created, joined or its info received) carries the
         * group in these fields, which DialerService.onGroupJoined / onGroupInfoReceived read:
         * sender = group id, recipient = group name, status = members joined by ";", text = creator,
         * encrypted = the user is a member, mediaUrl = group type, delivered = end-to-end, read =
         * created by this user.
         */
        public ChatMessageBuilder setGroupId(String groupId) {
            this.sender = groupId;
            return this;
        }

        public ChatMessageBuilder setGroupName(String groupName) {
            this.recipient = groupName;
            return this;
        }

        public ChatMessageBuilder setMembers(String members) {
            this.status = members;
            return this;
        }

        public ChatMessageBuilder setCreator(String creator) {
            this.text = creator;
            return this;
        }

        public ChatMessageBuilder setIsMember(boolean isMember) {
            this.encrypted = isMember;
            return this;
        }

        public ChatMessageBuilder setGroupType(String groupType) {
            this.mediaUrl = groupType;
            return this;
        }

        public ChatMessageBuilder setE2e(boolean e2e) {
            this.delivered = e2e;
            return this;
        }

        public ChatMessageBuilder setCreatedByMe(boolean createdByMe) {
            this.read = createdByMe;
            return this;
        }

        // The build() method to construct the target object
        public ChatMessage build() {
            // A new message is created on every call. No field is validated, so a message with no
            // text or recipient is built as well.
            return new ChatMessage(this);
        }
    }
}
