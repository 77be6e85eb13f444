/*
 * Gson-mapped body of a signaling message, with each JSON key bound to a field through
 * @SerializedName, conversation_id and call_type becoming camel-case names. It carries routing
 * strings beside an optional SDP payload and an optional ICE candidate. toString prints every
 * field, and a null one shows as "null".
 */
package app.chat.signaling;

import com.google.gson.annotations.SerializedName;

public class ConversationStanza {

    @SerializedName("header")
    public String header;

    @SerializedName("conversation_id")
    public String conversationId;

    @SerializedName("call_type")
    public String callType;

    @SerializedName("type")
    public String type;

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    @SerializedName("account")
    public String account;

    /**
     * Gson leaves content and candidate null when their JSON keys are missing, so readers must
     * check before use.
     */
    @SerializedName("content")
    public SdpContent content;

    @SerializedName("candidate")
    public IceCandidateContent candidate;

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder("ConversationStanza{");
        b.append("header='");
        b.append(header).append('\'').append(", conversationId='");
        b.append(conversationId).append('\'').append(", callType='");
        b.append(callType).append('\'').append(", type='");
        b.append(type).append('\'').append(", from='");
        b.append(from).append('\'').append(", to='");
        b.append(to).append('\'').append(", account='");
        b.append(account).append('\'').append(", content=");
        // SdpContent and IceCandidateContent declare no toString, so they print as class name and
        // hash.
        b.append(content);
        b.append(", candidate=");
        b.append(candidate);
        b.append('}');

        return b.toString();
    }
}
