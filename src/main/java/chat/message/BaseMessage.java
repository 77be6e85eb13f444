/*
 * Common Gson-mapped header of the chat messages: an integer type, a sender and a recipient, under
 * the JSON keys type, from and to.
 */
package chat.message;

import com.google.gson.annotations.SerializedName;

public class BaseMessage {
    @SerializedName("type")
    public int type;
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
}
