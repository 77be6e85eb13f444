package chat.message;

import com.google.gson.annotations.SerializedName;

/**
 * The login message (type 16): the visitor's name, avatar and login id, beside BaseMessage's type,
 * from and to.
 */
public class AgentMessage extends BaseMessage {
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("login_id")
    public String loginId;
}
