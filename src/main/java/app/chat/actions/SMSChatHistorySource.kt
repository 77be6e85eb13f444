/*
 * Provides the chat list's paged SMS history, filtered by the query text inherited from
 * ChatListViewModel, with the same paging settings as the other history sources.
 */
package app.chat.actions

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo

class SMSChatHistorySource() : ChatListViewModel() {

    override fun createPagedList(): LiveData<PagedList<ChatListItem>> {

        val dataSource = MessageRepo.get().getPagedChatHistoryListWithFilterSMS(query)

        // SMSHistoryMapper converts each page as it loads, so rows reach the list already as
        // ChatListItem values.
        return dataSource
            .mapByPage(SMSHistoryMapper)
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
