/*
 * Builds the paged list for the all-calls view. It asks CallLogRepo for a data source filtered by
 * the inherited query, maps each page of CallLogEntry rows into CallLogItem rows through
 * CallLogDedupMapper.INSTANCE, and wraps the result in LiveData that loads pages of ten.
 */
package app.calllog.ui

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo

open class AllCallLogProvider : CallLogBaseAdapter()
{
    override fun createPagedList(): LiveData<PagedList<CallLogItem?>> {
        val dataSourceFactory = CallLogRepo.get().getAllLivePagedFiltered(query).mapByPage(CallLogDedupMapper.INSTANCE as androidx.arch.core.util.Function<List<CallLogEntry>, List<CallLogItem?>>)

        // Configure PagedList
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setEnablePlaceholders(true)
            .build()

        // Build LiveData
        return LivePagedListBuilder<Int?, CallLogItem?>(dataSourceFactory, config).build()
    }
}
