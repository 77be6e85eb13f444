/*
 * Provides the chat list's paged history of IMS messages, filtered by the query text inherited
 * from ChatListViewModel.
 */
package app.chat.actions

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo

class IMSChatHistorySource() : ChatListViewModel() {

    override fun createPagedList(): LiveData<PagedList<ChatListItem>> {
        // IMSHistoryMapper converts each loaded page. Paging uses pages of 10, a first load of 30
        // and placeholders, and it loads on the IO executor.
        return MessageRepo.get().getPagedChatHistoryListWithFilterIMS(query)
            .mapByPage(IMSHistoryMapper)
            .toLiveData(
                Config(
                    pageSize = 10,
                    prefetchDistance = 10,
                    enablePlaceholders = true,
                    initialLoadSizeHint = 10 * 3,
                    maxSize = PagedList.Config.MAX_SIZE_UNBOUNDED
                ),
                fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
            )

    }

}
