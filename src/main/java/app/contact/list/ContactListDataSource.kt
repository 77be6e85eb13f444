/*
 * Supplies contact rows for a searchable, paged list by choosing a repository query from the
 * contact type and passing a list of numbers to every query. The constructor prepares that list,
 * then builds the first paged list. createPagedList and getContactNames both use the inherited
 * search query, default a missing type to APP and a missing list to empty, and pick the matching
 * repository method. Raw rows become ContactItem values page by page.
 */
package app.contact.list

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.paging.search.SearchPagedViewModel
import h.c0.e.contacts.UserSession
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo
import com.elvalio.itelmobiledialer.contact.list.ContactType
import androidx.lifecycle.LifecycleOwner

class ContactListDataSource(
        var contactType: ContactType?,
        excludeSelf: Boolean,
        var numbers: MutableList<String>?
) : SearchPagedViewModel<ContactItem>() {

    /**
     * A list passed in by the caller is used as is, so adding the own number below also changes
     * the caller's list.
     */
    init {
        if (this.numbers == null) {
            this.numbers = ArrayList()
        }

        if (!excludeSelf) {
            this.numbers!!.add(UserSession.getOwnNumber())
        }

        // The list is built only after numbers is filled, because the query reads it.
        pagedList =  createPagedList()
    }

    /**
     * Only passes the call on to the base search, with no extra behaviour.
     */
    override fun search(owner: LifecycleOwner?, filter: String?) {
        super.search(owner, filter)
    }

    override fun createPagedList(): LiveData<PagedList<ContactItem>> {
        // These defaults repeat the constructor's because numbers and contactType are public vars
        // that can be set back to null later.
        if (numbers == null) {
            numbers =  ArrayList()
        }
        if (contactType == null) {
            contactType = ContactType.APP
        }

        // Each listed type has its own repository query, and any other type, such as PBX, falls
        // back to the all-contacts query. Results are mapped to ContactItem one page at a time by
        // a mapper that is given this data source.
        val dataSource = when (contactType!!) {
            ContactType.APP -> ContactRepo.get().getAppLivePagedFiltered(query, numbers!!)
            ContactType.FAVORITE -> ContactRepo.get().getFavoriteLivePagedFiltered(query, numbers!!)
            ContactType.BLOCKED -> ContactRepo.get().getBlockedLivePagedFiltered(query, numbers!!)
            ContactType.ALL -> ContactRepo.get().getAllLivePagedFiltered(query, numbers!!)
            ContactType.NOT_BLOCKED -> ContactRepo.get().getNotBlockedLivePagedFiltered(query, numbers!!)
            ContactType.NON_APP_PHONE_BOOK -> ContactRepo.get().getNonAppPhoneLivePagedFiltered(query, numbers!!)
            else -> ContactRepo.get().getAllLivePagedFiltered(query, numbers!!)
        }.mapByPage(
            ContactItemMapper(this)
        )


        return dataSource.toLiveData(
                pageSize = 20
                )
    }

    /**
     * Returns only the matching names as a plain, non-paged LiveData list, using the same defaults
     * and type fallback as createPagedList.
     */
    fun getContactNames(): LiveData<List<String>> {
        if (numbers == null) {
            numbers =  ArrayList()
        }
        if (contactType == null) {
            contactType = ContactType.APP
        }
        return when (contactType!!) {
            ContactType.APP -> ContactRepo.get().getAppContactNameFiltered(query, numbers!!)
            ContactType.FAVORITE -> ContactRepo.get().getFavoriteContactNameFiltered(query, numbers!!)
            ContactType.BLOCKED -> ContactRepo.get().getBlockedContactNameFiltered(query, numbers!!)
            ContactType.ALL -> ContactRepo.get().getAllContactNameFiltered(query, numbers!!)
            ContactType.NOT_BLOCKED -> ContactRepo.get().getNotBlockedContactNameFiltered(query, numbers!!)
            ContactType.NON_APP_PHONE_BOOK -> ContactRepo.get().getNonAppPhoneBookContactNameFiltered(query, numbers!!)
            else -> ContactRepo.get().getAllContactNameFiltered(query, numbers!!)
        }
    }
}
