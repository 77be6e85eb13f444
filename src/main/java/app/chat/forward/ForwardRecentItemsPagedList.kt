/*
 * Builds a searchable paged list of recent forward targets from the repository's recents query,
 * filtered by the current search text and loaded five items per page.
 */
package app.chat.forward

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.paging.search.SearchPagedViewModel
import com.elvalio.itelmobiledialer.appDatabase.repo.GeneralRepo

class ForwardRecentItemsPagedList : SearchPagedViewModel<ForwardItem>() {

    override fun createPagedList(): LiveData<PagedList<ForwardItem>> {
        return GeneralRepo.get().getForwardSingleItemsRecents(query).toLiveData(
                pageSize = 5
                )

    }
}
