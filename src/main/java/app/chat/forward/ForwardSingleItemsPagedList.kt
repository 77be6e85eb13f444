/*
 * Builds a searchable paged list of single forward targets from the repository, filtered by the
 * current search text and loaded ten items per page.
 */
package app.chat.forward

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.paging.search.SearchPagedViewModel
import com.elvalio.itelmobiledialer.appDatabase.repo.GeneralRepo

class ForwardSingleItemsPagedList : SearchPagedViewModel<ForwardItem>() {

    override fun createPagedList(): LiveData<PagedList<ForwardItem>> {
        return GeneralRepo.get().getForwardSingleItems(query).toLiveData(
                pageSize = 10
                )

    }
}
