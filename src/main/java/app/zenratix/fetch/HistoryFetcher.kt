/*
 * Requests message history for username against one target or, when target is "-1", across all
 * threads, and passes each parsed response to the ZenraTixHandler instance and to the
 * HistoryListener. Every request puts target in one of two peer slots, chosen by outgoing, and
 * "-1" in the other. fetchLatest hands its response to NewThreadResponseProcessor on the Executor.
 * fetchMessagesSince and fetchPages parse the response in the callback and call themselves again
 * with the oldest date they found. notifyMessages is the common path to the listener.
 */
package app.zenratix.fetch

import app.callback.result.ResultCallback
import app.zenratix.fetch.HistoryApi.sendHistoryRequest
import app.chat.actions.ChatFragmentHolder
import app.chat.actions.FetchFailedTask
import h.c0.e.contacts.UserSession
import com.google.gson.Gson
import com.elvalio.itelmobiledialer.appDatabase.Executor
import com.elvalio.itelmobiledialer.appDatabase.Gui
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryMessage
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryResponse
import kotlin.jvm.internal.Ref

class HistoryFetcher(
    private val username: String,
    private val target: String,
    private val outgoing: Boolean,
    private val userWiseFetchCommandListener: HistoryListener
) {
    /**
     * Shared with NewThreadResponseProcessor, which parses through fetcher.gson instead of making
     * its own parser.
     */
    val gson = Gson()

    /**
     * Sends the current UserSession time minus one. The listener must also be a
     * ChatFragmentHolder, because the failure path here and the processor both cast it, and any
     * other type throws ClassCastException.
     */
    fun fetchLatest(messageNewThreadFetchListener: NewThreadFetchListener) {
        sendHistoryRequest(
            username, UserSession.getCurrentTime() - 1,
            if (outgoing) "-1" else target, if (outgoing) target else "-1",
            object : ResultCallback {
                override fun onFailed(reason: String?) {
                    "ZenraTixFetch Response Failed: " + reason
                    Gui.get().run(FetchFailedTask(messageNewThreadFetchListener as ChatFragmentHolder))
                }

                override fun onSuccess(resp: String) {
                    // A fresh flag for each response, starting false. The processor sets it when
                    // it saves an oldest thread time, then reads it to choose between fetching
                    // again and reporting failure.
                    val isOldMessageThreadTimeUpdated = Ref.BooleanRef()
                    isOldMessageThreadTimeUpdated.element = false
                    Executor.ex(
                        NewThreadResponseProcessor(
                            resp,
                            this@HistoryFetcher,
                            messageNewThreadFetchListener,
                            isOldMessageThreadTimeUpdated
                        )
                    )
                }
            })
    }

    /**
     * Requests again until the oldest since date either repeats sinceTime or falls below
     * startTime. Example: sinceTime 1000, startTime 500 and an oldest reply date of 800 lead to
     * fetchMessagesSince(800, 500), while an oldest date of 400 ends the chain. Failures are
     * dropped without telling the listener.
     */
    fun fetchMessagesSince(sinceTime: Long, startTime: Long) {
        sendHistoryRequest(username, sinceTime,
            if (outgoing) "-1" else target, if (outgoing) target else "-1",
            object : ResultCallback {
                override fun onFailed(reason: String?) {
                    "ZenraTixFetch Response Failed: " + reason
                }

                override fun onSuccess(resp: String) {
                    "ZenraTixFetch Response: " + resp
                    // Stays Long.MAX_VALUE when sinceCount is 0, because only since messages are
                    // scanned, and that value blocks the recursion below.
                    var oldestTime = Long.MAX_VALUE
                    val historyResponse = gson.fromJson(resp, HistoryResponse::class.java)
                    val sinceCount = historyResponse.sinceCount
                    val fetchCount = historyResponse.fetchCount
                    val sinceMessages = historyResponse.sinceMessages
                    val fetchMessages = historyResponse.fetchMessages
                    if (sinceCount > 0) {
                        for (historyMessage in sinceMessages) {
                            if (historyMessage.messageDate < oldestTime) oldestTime = historyMessage.messageDate
                        }
                        val handler = ZenraTixHandler.getInstance()
                        if (handler != null)
                            handler.addHistoryMessages(sinceMessages)
                    }
                    notifyMessages(sinceMessages)

                    if (fetchCount > 0) {
                        val handler = ZenraTixHandler.getInstance()
                        if (handler != null)
                            handler.addHistoryMessages(fetchMessages)
                    }
                    if (oldestTime != Long.MAX_VALUE && oldestTime != sinceTime && oldestTime >= startTime) {
                        fetchMessagesSince(oldestTime, startTime)
                    }
                }
            }
        )
    }

    /**
     * Sends up to pages requests in a row, each at the oldest since date of the one before; pages
     * 3 allows this call plus two more. In all-thread mode it also stores that date under
     * oldestMessageThreadTime.
     */
    fun fetchPages(
        time: Long, pages: Int
    ) {

        sendHistoryRequest(
            username, time,
            if (outgoing) "-1" else target, if (outgoing) target else "-1",
            object : ResultCallback {
                override fun onFailed(reason: String?) {
                    "ZenraTixFetch Response Failed: " + reason
                }

                override fun onSuccess(resp: String) {
                    if (target == "-1") {
                        "ZenraTixFetchTest : Target  : -1 Time: " + time
                        "ZenraTixFetchTest Response: " + resp
                    }

                    val historyResponse = gson.fromJson(resp, HistoryResponse::class.java)
                    val sinceCount = historyResponse.sinceCount
                    val fetchCount = historyResponse.fetchCount
                    val sinceMessages = historyResponse.sinceMessages
                    val fetchMessages = historyResponse.fetchMessages
                    if (sinceCount > 0) {
                        val handler = ZenraTixHandler.getInstance()
                        if (handler != null)
                            handler.addHistoryMessages(sinceMessages)
                    }
                    if (fetchCount > 0) {
                        val handler = ZenraTixHandler.getInstance()
                        if (handler != null)
                            handler.addHistoryMessages(fetchMessages)
                    }
                    notifyMessages(sinceMessages)

                    var ids = "[ "
                    for (message in sinceMessages) {
                        if (message.groupID > 0)
                            ids = ids + message.groupID + " "
                        if (message.groupID <= 0)
                            ids = ids + (if (message.sender == UserSession.getUserNumber()) message.rcvr else message.sender) + " "
                    }

                    for (message in fetchMessages) {
                        if (message.groupID > 0)
                            ids = ids + message.groupID + " "
                        if (message.groupID <= 0)
                            ids = ids + (if (message.sender == UserSession.getUserNumber()) message.rcvr else message.sender) + " "
                    }

                    if (target == "-1") {
                    }

                    // Paging goes on only from since messages, so a response that holds only fetch
                    // messages ends the chain.
                    if (pages > 1 && sinceCount > 0) {
                        var oldestTime = Long.MAX_VALUE
                        for (historyMessage in sinceMessages) {
                            if (historyMessage.messageDate < oldestTime) oldestTime = historyMessage.messageDate
                        }
                        if (target == "-1") {
                            // A date not earlier than the current time is never saved, so a future
                            // date or Long.MAX_VALUE cannot become the stored thread time.
                            if (oldestTime < UserSession.getCurrentTime()) {
                                "ZenraTixFetchTest Thread fetch last time : " + oldestTime
                                UserSession.saveLong(
                                    "oldestMessageThreadTime",
                                    oldestTime
                                )
                            }
                        }
                        // Equal times mean the response moved no further back, so the chain stops
                        // instead of repeating the same request.
                        if (time != oldestTime) {
                            fetchPages(oldestTime, pages - 1)
                        }
                    }
                }

            }
        )
    }

    /**
     * In all-thread mode each message is reported on its own, so a thread with three messages is
     * reported three times. Groups are reported by id with true. Direct chats are reported by peer
     * with false, where the peer is rcvr when username sent the message, otherwise sender, and a
     * null peer is skipped. With a concrete target, only an empty list is reported, through
     * onCancel.
     */
    fun notifyMessages(historyMessages: List<HistoryMessage>) {
        if (target == "-1") {
            for (imMessage in historyMessages) {
                if (imMessage.groupID > 0) {
                    userWiseFetchCommandListener.onResult(imMessage.groupID.toString(), true)
                } else {
                    val senderNumber =
                        if (imMessage.sender == username) imMessage.rcvr else imMessage.sender
                    if (senderNumber != null) {
                        userWiseFetchCommandListener.onResult(senderNumber, false)
                    }
                }
            }
        } else {
            if (historyMessages.isEmpty()) {
                userWiseFetchCommandListener.onCancel()
            }
        }
    }
}
