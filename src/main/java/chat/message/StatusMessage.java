package chat.message;

import com.google.gson.annotations.SerializedName;

/**
 * BaseMessage plus a status string, read and written under the JSON key status.
 */
public class StatusMessage extends BaseMessage {
    @SerializedName("status")
    public String status;
}
