package chat.message;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a chat request (type 22), sent as an IQ (type 21): chatSession is
 * "accepted" when an agent took the chat, and from names that agent.
 */
public class EmptyMessage extends BaseMessage {
    @SerializedName("chatSession")
    public String chatSession;
}
