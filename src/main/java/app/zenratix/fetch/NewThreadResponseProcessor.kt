/*
 * Processes one response from HistoryFetcher.fetchLatest on the Executor. It keeps only messages
 * whose group or peer has no stored message in MessageRepo, adds those to the ZenraTixHandler
 * instance and reports them through the fetcher's notifyMessages. It then records the oldest
 * message date in UserSession and, through the shared flag, decides whether to start another fetch
 * with HistoryFetchRunnable, report failure, or only stop refreshing. All UI work goes through
 * Gui.get().run, and several paths cast the listener to ChatFragmentHolder.
 */
package app.zenratix.fetch

import app.chat.actions.ChatFragmentHolder
import app.chat.actions.FetchFailedTask
import app.chat.actions.NoMoreMessagesTask
import app.chat.actions.StopRefreshTask
import h.c0.e.contacts.UserSession
import com.elvalio.itelmobiledialer.appDatabase.Gui
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryMessage
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryResponse
import kotlin.jvm.internal.Ref

/**
 * The flag is changed in place, so the caller's Ref sees the update.
 */
class NewThreadResponseProcessor(
    private val resp: String,
    private val fetcher: HistoryFetcher,
    private val messageNewThreadFetchListener: NewThreadFetchListener,
    private val isOldMessageThreadTimeUpdated: Ref.BooleanRef
) : Runnable {
    override fun run() {
        "ZenraTixFetchTest : Target  : -1 Time: " + (UserSession.getCurrentTime() - 1)

        "ZenraTixFetchTest Response: " + resp
        val historyResponse = fetcher.gson.fromJson(
            resp,
            HistoryResponse::class.java
        )
        val sinceCount: Int = historyResponse.sinceCount
        val fetchCount: Int = historyResponse.fetchCount
        val sinceMessages: MutableList<HistoryMessage> =
            historyResponse.sinceMessages
        val fetchMessages: MutableList<HistoryMessage> =
            historyResponse.fetchMessages
        val newMessages: ArrayList<HistoryMessage> = ArrayList()
        var ids = "[ "
        for (historyMessage in sinceMessages) {
            if (historyMessage.groupID > 0) ids = ids + historyMessage.groupID + " "
            if (historyMessage.groupID <= 0) ids =
                ids + (if (historyMessage.sender == UserSession.getUserNumber())
                    historyMessage.rcvr
                else historyMessage.sender) + " "
        }
        for (historyMessage in fetchMessages) {
            if (historyMessage.groupID > 0) ids = ids + historyMessage.groupID + " "
            if (historyMessage.groupID <= 0) ids =
                ids + (if (historyMessage.sender == UserSession.getUserNumber())
                    historyMessage.rcvr
                else historyMessage.sender) + " "
        }
        // Built from the server-reported counts, not the list sizes, so it can be above zero even
        // when both lists are empty.
        val count =
            fetchCount + sinceCount
        // A message counts as new when no stored message exists for its group id or, in direct
        // chats, for its peer number. newMessages itself is not checked, so several messages from
        // the same unknown thread each get added.
        for (historyMessage in sinceMessages) {
            if (historyMessage.groupID > 0 && !MessageRepo.get().isMessageExistsForGroup(
                    historyMessage.groupID.toString()
                )
            ) newMessages.add(historyMessage)
            if (historyMessage.groupID <= 0) {
                if (!MessageRepo.get().isMessageExistsForNumber(
                        if (historyMessage.sender == UserSession.getUserNumber()
                        ) historyMessage.rcvr else historyMessage.sender
                    )
                ) newMessages.add(historyMessage)
            }
        }
        for (historyMessage in fetchMessages) {
            if (historyMessage.groupID > 0 && !MessageRepo.get().isMessageExistsForGroup(
                    historyMessage.groupID.toString()
                )
            ) newMessages.add(historyMessage)
            if (historyMessage.groupID <= 0) {
                if (!MessageRepo.get().isMessageExistsForNumber(
                        if (historyMessage.sender == UserSession.getUserNumber()
                        ) historyMessage.rcvr else historyMessage.sender
                    )
                ) newMessages.add(historyMessage)
            }
        }
        if (newMessages.size > 0) {
            val handler: ZenraTixHandler? = ZenraTixHandler.getInstance()
            handler?.addHistoryMessages(newMessages)
        }
        // Called even with an empty list; with a concrete target, that leads to the listener's
        // onCancel.
        fetcher.notifyMessages(newMessages)
        // Both lists empty marks the oldest thread as reached. The method still goes on below,
        // where the date scan finds nothing, so the final branch runs as well.
        if (fetchMessages.size + sinceMessages.size == 0) {
            UserSession.saveBoolean(
                "isOldestThreadFetched",
                true
            )
            val fragment = messageNewThreadFetchListener as ChatFragmentHolder
            Gui.get().run(
                NoMoreMessagesTask(
                    fragment
                )
            )
            Gui.get().run(
                StopRefreshTask(
                    fragment
                )
            )
        }
        val actualFetch = newMessages.size
        val remaining = count

        // Ends as the smallest date across both lists, or Long.MAX_VALUE when both are empty.
        // Example: dates 500 and 300 leave 300.
        var max = Long.MAX_VALUE
        for (m in fetchMessages) {
            if (m.messageDate < max) {
                max = m.messageDate
            }
        }
        for (m in sinceMessages) {
            if (m.messageDate < max) {
                max = m.messageDate
            }
        }
        // Only a date earlier than the current time is saved and sets the flag, so the
        // Long.MAX_VALUE left by empty lists never does.
        if (max < UserSession.getCurrentTime()) {
            isOldMessageThreadTimeUpdated.element = true
            "ZenraTixFetchTest Thread fetch last time : " + max
            UserSession.saveLong(
                "oldestMessageThreadTime",
                max
            )
        }
        // Fetch again only if this page added no new thread, the server counts report more, and
        // the flag is set. The flag is set here, or earlier, when an oldest time was saved.
        // Otherwise end with a failure task if the server counted messages but no time was saved,
        // or just stop refreshing.
        if (newMessages.size == 0 && remaining > 0 && isOldMessageThreadTimeUpdated.element) {
            Gui.get().run(HistoryFetchRunnable(fetcher, messageNewThreadFetchListener))
        } else {
            if (remaining > 0 && !isOldMessageThreadTimeUpdated.element) {
                Gui.get().run(FetchFailedTask(messageNewThreadFetchListener as ChatFragmentHolder))
            } else {
                Gui.get().run(StopRefreshTask(messageNewThreadFetchListener as ChatFragmentHolder))
            }
        }
    }
}
