package com.elvalio.itelmobiledialer.appDatabase.pojo;

/**
 * One row of the chat list: the latest message of a chat (a group, or one number with its
 * encryption mode) with the chat's name and unread count. messageType holds the MIME type name,
 * direction the message type of the latest message, readStatus its notification flag (0 read).
 */
public class Conversation {
    public String groupId;
    public String number;
    public String callerId;
    public String displayName;
    public String messageType;
    public String messageBody;
    public int direction;
    public String attachmentPath;
    public String caption;
    public boolean encrypted;
    public int deliveryStatus;
    public int unseenCount;
    public long timestamp;
    public String ocid;
    public int readStatus;
    public String attachmentName;
    public boolean typing;
    public String members;
}
