package com.elvalio.itelmobiledialer.chat.mimeType;

/**
 * The kind of a chat message. Stored in messages.mime_type as the constant's name and read back
 * through MimeTypeUtil.fromName.
 */
public enum MimeType {
    Text,
    Image,
    Video,
    Audio,
    Document,
    GIF,
    Sticker,
    StaticSticker,
    CallRejectSticker,
    Location,
    LocationRequest,
    Contact,
    Link,
    Deleted,
    System,
    Group_Call,
    Call,
    ChatCleared,
    Reaction,
    Poll,
    PollVote,
    Event
}
