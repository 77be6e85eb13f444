/*
 * Gson-mapped ICE candidate string with its media id and m-line index.
 */
package app.chat.signaling;

import com.google.gson.annotations.SerializedName;

public class IceCandidateContent {
    @SerializedName("candidate")
    public String candidate;

    @SerializedName("sdpMid")
    public String sdpMid;

    /**
     * A missing JSON key leaves this primitive at 0.
     */
    @SerializedName("sdpMLineIndex")
    public int sdpMLineIndex;

}
