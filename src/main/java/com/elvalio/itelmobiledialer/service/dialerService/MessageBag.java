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
    public int count;
    public String callId;
    public String groupId = null;
    public String groupName = null;
    public String messageType;
    public long timestamp;
    public int position;
    public String version = "1";
    public boolean countSet = false;
    /**
     * The -1 default applies only to field initialisation. Built instances take the builder's
     * expiry, which is 0 unless set.
     */
    public long expiry = -1;
    public long sentTime;
    public boolean flagged;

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

    public MessageBag(Parcel parcel) {
        this.senderName = parcel.readString();
        this.senderNumber = parcel.readString();
        this.text = parcel.readString();
        this.mediaPath = parcel.readString();
        this.mimeType = parcel.readString();
        // Booleans travel as one byte: 1 means true and 0 means false.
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
    }

    private MessageBag(Builder builder) {
        this.senderName = builder.name;
        this.senderNumber = builder.number;
        this.text = builder.text;
        this.mediaPath = builder.mediaPath;
        this.mimeType = builder.mimeType;
        this.encrypted = builder.encrypted;
        // Built messages always start undelivered, and their version is null, not the field
        // default "1".
        this.delivered = false;
        this.count = builder.count;
        this.callId = builder.callId;
        this.groupId = builder.groupId;
        this.groupName = builder.groupName;
        this.messageType = builder.messageType;
        this.timestamp = builder.timestamp;
        this.position = builder.position;
        this.version = null;
        this.countSet = builder.countSet;
        this.expiry = builder.expiry;
        this.sentTime = builder.sentTime;
        this.flagged = builder.flagged;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True when the sender name or the number is non-empty. Text or media alone does not count.
     */
    public boolean hasContent() {
        return !(TextUtils.isEmpty(senderName) && TextUtils.isEmpty(senderNumber));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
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
    }

    /**
     * Fields are public and are set directly. Only count has a setter, because it also sets
     * countSet.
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
        public String messageType;
        public long timestamp;
        public int position;
        public boolean countSet;
        public long expiry;
        public long sentTime;
        public boolean flagged;

        private Builder() {
        }

        public MessageBag build() {
            return new MessageBag(this);
        }

        /**
         * countSet records that a count was given, so an explicit 0 can be told apart from an
         * unset count.
         */
        public Builder setCount(int count) {
            this.count = count;
            this.countSet = true;
            return this;
        }
    }

}
