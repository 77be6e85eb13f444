package chat.message;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to the login message (type 16): response is its status (200 accepted), from
 * the visitor id it gives this visitor, pkgid the id of the login packet it answers.
 */
public class LoginResponse {
    @SerializedName("response")
    public int response;
    @SerializedName("from")
    public String from;
    @SerializedName("type")
    public int type;
    @SerializedName("pkgid")
    public long pkgid;

    @Override
    public String toString() {
        return "LoginResponse [response = " + response +
                ", from = " + from +
                ", type = " + type +
                ", pkgid = " + pkgid +
                "]";
    }
}
