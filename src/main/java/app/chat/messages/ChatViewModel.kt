/*
 * Backs a chat window for one contact or group. It decides which message type codes to load, then
 * exposes paged LiveData for current and future messages plus lookups for burn timer, undecrypted
 * and pending SMS state. Properties and the init block run in declaration order, so the type list
 * is filled before the message query uses it.
 */
package app.chat.messages

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.chat.ChatMessage
import app.chat.message.util.AppConfig
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnTimerRepo
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.JetPackChatAdapter

class ChatViewModel(type: JetPackChatAdapter.MessageType, @JvmField val targetId: String, @JvmField val isGroup: Boolean,restrictedTypes:Boolean,private val includeUndecrypted:Boolean): ViewModel() {

    // Window of the unseen-message, content and OCID lookups the chat window observes
    @JvmField val offset = 0
    @JvmField val limit = 1000

    // Message type codes to load; restricted mode loads only types 3, 4 and 5
    val selectedTypes = mutableListOf<Int>()

    /**
     * Outcomes: restricted gives [3, 4, 5]. Unrestricted with secondary types disabled in
     * AppConfig gives [3, 4, 5, 1, 0, 2], and with them enabled only [1, 0, 2].
     */
    init {
        if(restrictedTypes){
            selectedTypes.add(3)
            selectedTypes.add(4)
            selectedTypes.add(5)
        }
        else{
            if (!AppConfig.enableSecondaryTypes) {
                    selectedTypes.add(3)
                    selectedTypes.add(4)
                    selectedTypes.add(5)
            }

            selectedTypes.add(1)
            selectedTypes.add(0)
            selectedTypes.add(2)

        }
    }

    /**
     * This must stay declared after the init block, or the repository would receive selectedTypes
     * before any codes are added. Single chats and groups use separate queries, and both receive
     * includeUndecrypted.
     */
    @JvmField val messages: LiveData<PagedList<ChatMessage>> =
        (
                if(!isGroup){
                    MessageRepo.get().getAllRegularLivedPagedSingleMessage(targetId,includeUndecrypted,selectedTypes)
                }
                else{
                    MessageRepo.get().getAllRegularLivedPagedGroupMessage(targetId,includeUndecrypted,selectedTypes)
                }
                )
            .mapByPage(ChatMessageMapper(this))
            .toLiveData(
                PagedList.Config.Builder()
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(20 * 3)
                    .setPrefetchDistance(20)
                    .setPageSize(20)
                    .setMaxSize(PagedList.Config.MAX_SIZE_UNBOUNDED).build()
                , fetchExecutor = ArchTaskExecutor.getIOThreadExecutor())





    /**
     * Unlike messages, this query ignores selectedTypes and includeUndecrypted and is keyed only
     * by targetId.
     */
    @JvmField val futureMessages: LiveData<PagedList<ChatMessage>> =
        (
                if(!isGroup){
                    MessageRepo.get().getAllRegularLivedPagedSingleFutureMessage(targetId)
                }
                else{
                    MessageRepo.get().getAllRegularLivedPagedGroupFutureMessage(targetId)
                }
                )
            .mapByPage(MessageMapper.INSTANCE)
            .toLiveData(
                PagedList.Config.Builder()
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(20 * 3)
                    .setPrefetchDistance(20)
                    .setPageSize(20)
                    .setMaxSize(PagedList.Config.MAX_SIZE_UNBOUNDED).build()
                , fetchExecutor = ArchTaskExecutor.getIOThreadExecutor())

    @JvmField val burnTimerActive = BurnTimerRepo.get().isBurnTimeAlreadyExistsForTarget(targetId)
    /**
     * The flag is passed to the repository as the integer 1 or 0.
     */
    @JvmField val undecryptedMessages = MessageRepo.get().getUnDecryptedMessages(targetId, if (includeUndecrypted) 1 else 0)
    @JvmField val pendingSms = MessageRepo.get().getPendingSMS(targetId)

}
