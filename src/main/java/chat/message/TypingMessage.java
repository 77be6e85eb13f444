package chat.message;

import com.google.gson.annotations.SerializedName;

/**
 * The visitor's feedback (type 102): the rate and the feedback, beside BaseMessage's type, from
 * and to.
 */
public class TypingMessage extends BaseMessage {
    @SerializedName("rate")
    public String rate;
    @SerializedName("feedback")
    public String feedback;
}
