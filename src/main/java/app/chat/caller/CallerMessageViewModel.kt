/*
 * Exposes, for one caller ID, a paged stream of that caller's messages and an unpaged stream of
 * their message statuses. Both LiveData values are created once when the view model is
 * constructed, so a different caller needs a new instance.
 */
package app.chat.caller

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.chat.ChatMessage
import com.elvalio.itelmobiledialer.appDatabase.entities.Message
import com.elvalio.itelmobiledialer.appDatabase.entities.MessageStatus
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageStatusRepo

class CallerMessageViewModel(callerId: String) : ViewModel() {

    /**
     * The mapper is cast to a Function from Message lists to ChatMessage lists so that mapByPage
     * can convert each page. Pages hold 20 rows, with 60 on the first load.
     */
    val pagedMessages: LiveData<PagedList<ChatMessage>> = MessageRepo.get()
        .getMessageByCallerId(callerId)
        .mapByPage(MessageListMapper.INSTANCE as Function<List<Message>, List<ChatMessage>>)
        .toLiveData(
            PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(20 * 3)
                .setPrefetchDistance(20)
                .setPageSize(20)
                .setMaxSize(PagedList.Config.MAX_SIZE_UNBOUNDED).build()
                , fetchExecutor = ArchTaskExecutor.getIOThreadExecutor())


    val messageStatuses: LiveData<List<MessageStatus>> =
        MessageStatusRepo.get().getMessageStatusesByCallerId(callerId)


}
