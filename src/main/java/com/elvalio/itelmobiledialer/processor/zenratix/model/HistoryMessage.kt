/*
 * Holds one history message as Gson reads it from JSON, with each property filled from the key
 * named in its SerializedName. Every constructor parameter has a default, so a key missing from
 * the JSON leaves that default in place. messageDate returns the same value as time.
 */
package com.elvalio.itelmobiledialer.processor.zenratix.model

import com.google.gson.annotations.SerializedName

/**
 * groupID defaults to -1, while the other numeric fields default to 0.
 */
data class HistoryMessage(
    @SerializedName("callID") var callID: String = "",
    @SerializedName("multiPart") var multiPart: String = "",
    @SerializedName("sendFutureTime") var sendFutureTime: Long = 0,
    @SerializedName("fromTag") var fromTag: String = "",
    @SerializedName("deliveryTime") var deliveryTime: Long = 0,
    @SerializedName("groupID") var groupID: Long = -1,
    @SerializedName("sessionID") var sessionID: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("sender") var sender: String = "",
    @SerializedName("rcvr") var rcvr: String = "",
    @SerializedName("time") var time: Long = 0,
    @SerializedName("itelInfo") var itelInfo: String = "",
    @SerializedName("status") var status: Int = 0,
    @SerializedName("editCount") var editCount: Int = 0,
    @SerializedName("burnAfter") var burnAfter: Int = 0
) {
    /** When the message was sent ("time"). */
    val messageDate: Long get() = time
}
