/*
 * Gson-mapped signaling envelope that names the sender and recipient of one ConversationStanza,
 * with a toString that nests the stanza's own text.
 */
package app.chat.signaling;

import com.google.gson.annotations.SerializedName;

public class ConversationMessage {

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    @SerializedName("stanza")
    public ConversationStanza stanza;

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder("ConversationMessage{");
        b.append("from='");
        b.append(from).append('\'').append(", to='");
        b.append(to).append('\'').append(", type=");
        // The printed type is always the constant 256, since no field holds a type here.
        b.append(256);
        b.append(", stanza=");
        b.append(stanza);
        b.append('}');

        return b.toString();
    }
}
