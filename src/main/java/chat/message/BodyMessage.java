/*
 * BaseMessage with a body of any JSON shape, which Gson leaves untyped as Object.
 */
package chat.message;

import com.google.gson.annotations.SerializedName;

public class BodyMessage extends BaseMessage {
    @SerializedName("body")
    public Object body;
}
