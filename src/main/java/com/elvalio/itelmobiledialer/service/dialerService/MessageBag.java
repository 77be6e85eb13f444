/*
 * Carries one chat message, or one send or delete request, between screens, senders and services,
 * and can be written to and rebuilt from a Parcel. The Parcel constructor restores every field as
 * written. Builder.build() copies the builder's fields, folds several of them into the
 * sender-facing fields and then fills in a missing address. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types, since a Parcel
 * carries no field names.
 */
package com.elvalio.itelmobiledialer.service.dialerService;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

@SuppressWarnings("unused")
public class MessageBag implements Parcelable {
    public String senderName;
    public String senderNumber;
    public String text;
    public String mediaPath;
    public String mimeType;
    public boolean encrypted;
    public boolean delivered;
    /**
     * Copied from the builder; setCount also marks countSet, which tells a real zero from an unset
     * one.
     */
    public int count;
    public String callId;
    /**
     * Non-null marks a group bag; build() then uses it as senderNumber when none was given.
     */
    public String groupId = null;
    public String groupName = null;
    public String messageType;
    /**
     * Also the fallback for mediaParam when the builder's time is 0.
     */
    public long timestamp;
    public int position;
    public String version = "1";
    public boolean countSet = false;
    public long expiry = -1;
    public long sentTime;
    public boolean flagged;

    /**
     * What the senders (app.dialer.task.SipMessageSender and its tasks) read, filled by the builder
     * from what the chat screens set: content is the text (builder content, messageText or text);
     * e2eSupport / hasE2eSupport are the end-to-end flag given with setCount; data, dataParam and
     * dataOption are the quoted message's text, sender and call id of a reply; flagParam is the
     * send time of a scheduled message; sendOptions the burn timer in ms; mediaParam the time and
     * mediaOption the edit count of an edit (-1 deletes the message); filePath, caption, messageId
     * and isGroup describe a file upload.
     */
    public String content;
    public String caption;
    public String filePath;
    public String messageId;
    /**
     * The replied-to message's call id; build() copies it into dataOption as well.
     */
    public String ocid;
    public boolean isGroup;
    public boolean forwarded;
    public int e2eSupport;
    public boolean hasE2eSupport;
    public String data;
    public String dataParam;
    public String dataOption;
    public long flagParam;
    public long sendOptions;
    public long mediaParam;
    public int mediaOption;
    /**
     * Set for a deletion addressed to a peer or group; build() copies it into senderName or
     * senderNumber when that slot is empty.
     */
    public String recipient;
    public String conversationId;
    public String attachment;
    public String reference;
    public String metadata;
    public int type;

    /**
     * Required by the Parcelable contract; Android finds it by this exact name to rebuild bags and
     * arrays of bags.
     */
    public static final Creator<MessageBag> CREATOR = new Creator<MessageBag>() {
        @Override
        public MessageBag createFromParcel(Parcel in) {
            return new MessageBag(in);
        }

        @Override
        public MessageBag[] newArray(int size) {
            return new MessageBag[size];
        }
    };

    /**
     * Reads each field in the order writeToParcel writes it; booleans travel as a byte, where any
     * non-zero value is true.
     */
    public MessageBag(Parcel parcel) {
        this.senderName = parcel.readString();
        this.senderNumber = parcel.readString();
        this.text = parcel.readString();
        this.mediaPath = parcel.readString();
        this.mimeType = parcel.readString();
        this.encrypted = parcel.readByte() != 0;
        this.delivered = parcel.readByte() != 0;
        this.count = parcel.readInt();
        this.callId = parcel.readString();
        this.groupId = parcel.readString();
        this.groupName = parcel.readString();
        this.messageType = parcel.readString();
        this.timestamp = parcel.readLong();
        this.position = parcel.readInt();
        this.version = parcel.readString();
        this.countSet = parcel.readByte() != 0;
        this.expiry = parcel.readLong();
        this.sentTime = parcel.readLong();
        this.flagged = parcel.readByte() != 0;
        this.content = parcel.readString();
        this.caption = parcel.readString();
        this.filePath = parcel.readString();
        this.messageId = parcel.readString();
        this.ocid = parcel.readString();
        this.isGroup = parcel.readByte() != 0;
        this.forwarded = parcel.readByte() != 0;
        this.e2eSupport = parcel.readInt();
        this.hasE2eSupport = parcel.readByte() != 0;
        this.data = parcel.readString();
        this.dataParam = parcel.readString();
        this.dataOption = parcel.readString();
        this.flagParam = parcel.readLong();
        this.sendOptions = parcel.readLong();
        this.mediaParam = parcel.readLong();
        this.mediaOption = parcel.readInt();
        this.recipient = parcel.readString();
        this.conversationId = parcel.readString();
        this.attachment = parcel.readString();
        this.reference = parcel.readString();
        this.metadata = parcel.readString();
        this.type = parcel.readInt();
    }

    /**
     * Copies the builder, then derives the fields the senders read. For example, with content and
     * messageText both null, content becomes text; with time 0, mediaParam takes timestamp.
     */
    private MessageBag(Builder builder) {
        this.senderName = builder.name;
        this.senderNumber = builder.number;
        this.text = builder.text;
        this.mediaPath = builder.mediaPath;
        this.mimeType = builder.mimeType;
        this.encrypted = builder.encrypted;
        // A freshly built bag is never marked delivered; only a bag read from a Parcel can carry
        // true.
        this.delivered = false;
        this.count = builder.count;
        this.callId = builder.callId;
        this.groupId = builder.groupId;
        this.groupName = builder.groupName;
        // The builder keeps the type as an int; the bag stores its decimal text, so 2 becomes "2".
        this.messageType = String.valueOf(builder.messageType);
        this.timestamp = builder.timestamp;
        this.position = builder.position;
        this.version = null;
        this.countSet = builder.countSet;
        this.expiry = builder.expiry;
        this.sentTime = builder.sentTime;
        this.flagged = builder.flagged;
        this.content = builder.content != null ? builder.content : builder.messageText != null ? builder.messageText : builder.text;
        this.caption = builder.caption;
        this.filePath = builder.filePath;
        this.messageId = builder.messageId;
        this.ocid = builder.ocid;
        this.isGroup = builder.isGroup;
        this.forwarded = builder.forwarded;
        this.e2eSupport = builder.count;
        this.hasE2eSupport = builder.countSet;
        this.data = builder.quotedContent;
        this.dataParam = builder.senderNumber;
        this.dataOption = builder.ocid;
        this.flagParam = builder.sentTime;
        this.sendOptions = builder.burnTimeMillis;
        this.mediaParam = builder.time != 0 ? builder.time : builder.timestamp;
        this.mediaOption = builder.deliveryStatus;
        this.recipient = builder.recipient;
        this.conversationId = builder.conversationId;
        this.attachment = builder.attachment;
        this.reference = builder.reference;
        this.metadata = builder.metadata;
        this.type = builder.type;
        // A bag addressed only by recipient (a deletion) goes to that peer or group.
        if (this.recipient != null) {
            // Example: recipient "peer1" with isGroup false and no senderName makes senderName
            // "peer1". With isGroup true and no senderNumber, it becomes senderNumber instead.
            if (this.isGroup && this.senderNumber == null) {
                this.senderNumber = this.recipient;
            } else if (!this.isGroup && this.senderName == null) {
                this.senderName = this.recipient;
            }
        }
        // A bag addressed only by its number (a peer) or its group id (a group), as the share
        // screen makes them, goes there.
        if (this.groupId == null && this.senderName == null) {
            // Runs after the recipient step, so a name filled from recipient is not overwritten.
            // If both name and number are null, the name stays null.
            this.senderName = this.senderNumber;
        } else if (this.groupId != null && this.senderNumber == null) {
            // Example: groupId "g7" with no number gives senderNumber "g7".
            this.senderNumber = this.groupId;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasContent() {
        // True when the bag has any address: a non-empty sender name, sender number or group id.
        // TextUtils.isEmpty treats null and "" alike, so a bag with only text returns false.
        return !(TextUtils.isEmpty(senderName) && TextUtils.isEmpty(senderNumber) && TextUtils.isEmpty(groupId));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here is the wire format. Adding, removing or reordering a field needs the
        // same change in the Parcel constructor, or every later field is read from the wrong
        // bytes.
        parcel.writeString(this.senderName);
        parcel.writeString(this.senderNumber);
        parcel.writeString(this.text);
        parcel.writeString(this.mediaPath);
        parcel.writeString(this.mimeType);
        parcel.writeByte((byte) (this.encrypted ? 1 : 0));
        parcel.writeByte((byte) (this.delivered ? 1 : 0));
        parcel.writeInt(this.count);
        parcel.writeString(this.callId);
        parcel.writeString(this.groupId);
        parcel.writeString(this.groupName);
        parcel.writeString(this.messageType);
        parcel.writeLong(this.timestamp);
        parcel.writeInt(this.position);
        parcel.writeString(this.version);
        parcel.writeByte((byte) (this.countSet ? 1 : 0));
        parcel.writeLong(this.expiry);
        parcel.writeLong(this.sentTime);
        parcel.writeByte((byte) (this.flagged ? 1 : 0));
        parcel.writeString(this.content);
        parcel.writeString(this.caption);
        parcel.writeString(this.filePath);
        parcel.writeString(this.messageId);
        parcel.writeString(this.ocid);
        parcel.writeByte((byte) (this.isGroup ? 1 : 0));
        parcel.writeByte((byte) (this.forwarded ? 1 : 0));
        parcel.writeInt(this.e2eSupport);
        parcel.writeByte((byte) (this.hasE2eSupport ? 1 : 0));
        parcel.writeString(this.data);
        parcel.writeString(this.dataParam);
        parcel.writeString(this.dataOption);
        parcel.writeLong(this.flagParam);
        parcel.writeLong(this.sendOptions);
        parcel.writeLong(this.mediaParam);
        parcel.writeInt(this.mediaOption);
        parcel.writeString(this.recipient);
        parcel.writeString(this.conversationId);
        parcel.writeString(this.attachment);
        parcel.writeString(this.reference);
        parcel.writeString(this.metadata);
        parcel.writeInt(this.type);
    }

    /**
     * Mutable holder whose public fields callers set directly; setCount and setType are the only
     * chained setters.
     */
    public static final class Builder {
        public String name;
        public String number;
        public String text;
        public String mediaPath;
        public String mimeType;
        public boolean encrypted;
        public int count;
        public String callId;
        public String groupId;
        public String groupName;
        public int messageType;
        public long timestamp;
        public int position;
        /**
         * setCount is the only method that sets it.
         */
        public boolean countSet;
        public long expiry;
        public long sentTime;
        public boolean flagged;
        /**
         * Set by the chat screens; build() folds them into the bag's fields (see the bag's fields).
         */
        public String content;
        public String messageText;
        public String ocid;
        public String quotedContent;
        public String senderNumber;
        public long burnTimeMillis;
        public boolean forwarded;
        public String filePath;
        public String messageId;
        public String caption;
        public boolean isGroup;
        public String attachment;
        public int deliveryStatus;
        public String conversationId;
        public String recipient;
        public String reference;
        public String metadata;
        public long time;
        public int type;

        /**
         * Private, so builders are obtained through MessageBag.builder().
         */
        private Builder() {
        }

        /**
         * Each call makes a new bag from the builder's current fields and leaves the builder
         * unchanged, so it can be altered and built again.
         */
        public MessageBag build() {
            return new MessageBag(this);
        }

        public Builder setCount(int count) {
            this.count = count;
            this.countSet = true;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }
    }

}
