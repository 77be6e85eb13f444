/*
 * Gson-mapped wrapper for one session description string, keyed sdp.
 */
package app.chat.signaling;

import com.google.gson.annotations.SerializedName;

public class SdpContent {
    @SerializedName("sdp")
    public String sdp;
}
