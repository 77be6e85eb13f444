package chat.message;

import com.google.gson.annotations.SerializedName;

/**
 * The offline message (type 101): the visitor's avatar, name, e-mail and account, and the subject
 * and text of the message, beside BaseMessage's type, from and to.
 */
public class ChatMessage extends BaseMessage {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("account")
    public String account;
    @SerializedName("subject")
    public String subject;
    @SerializedName("message")
    public String message;
}
