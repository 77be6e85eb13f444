package com.elvalio.itelmobiledialer.processor.zenratix.model

import com.google.gson.annotations.SerializedName

/**
 * The count arrives under the capitalised key "Total". Absent lists stay empty rather than null.
 */
data class HistoryResponse(
    @SerializedName("statusCode") var statusCode: Int = 0,
    @SerializedName("futureTotal") var futureTotal: Int = 0,
    @SerializedName("Total") var total: Int = 0,
    @SerializedName("futureMsg") var futureMsg: ArrayList<HistoryMessage> = ArrayList(),
    @SerializedName("msg") var msg: ArrayList<HistoryMessage> = ArrayList()
) {
    // The history screens read the page's messages ("msg") as the since-messages and the
    // scheduled ones ("futureMsg") as the fetched messages.
    val sinceCount: Int get() = total
    val fetchCount: Int get() = futureTotal
    val sinceMessages: ArrayList<HistoryMessage> get() = msg
    val fetchMessages: ArrayList<HistoryMessage> get() = futureMsg
}
