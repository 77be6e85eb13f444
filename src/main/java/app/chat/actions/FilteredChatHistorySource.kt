/*
 * Builds the paged, filtered chat history list for the chat list screen. It picks the repository
 * query by the inherited showHidden flag and passes it the inherited query text.
 */
package app.chat.actions

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo

class FilteredChatHistorySource() : ChatListViewModel() {

    override fun createPagedList(): LiveData<PagedList<ChatListItem>> {

        System.currentTimeMillis()

        val dataSource = if (showHidden) {
            MessageRepo.get().getPagedChatHistoryListWithFilterHiddenChat(query)
        } else {
            MessageRepo.get().getPagedChatHistoryListWithFilter(query)
        }

        System.currentTimeMillis()

        // Each raw page is converted by HiddenChatHistoryMapper. Pages hold 10 rows, the first
        // load asks for 30 and loading runs 10 rows ahead. Placeholders keep the list sized to the
        // full count, and page loads run on the IO executor.
        val pagedList = dataSource.mapByPage(HiddenChatHistoryMapper).toLiveData(
            Config(
                pageSize = 10,
                prefetchDistance = 10,
                enablePlaceholders = true,
                initialLoadSizeHint = 10 * 3,
                maxSize = PagedList.Config.MAX_SIZE_UNBOUNDED
            ),
            fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
        )

        System.currentTimeMillis()
        return pagedList
    }

}
