/*
 * Holds a paged list made by the subclass's createPagedList and rebuilds it on each search. The
 * query is wrapped in % on both sides, so "ab" becomes "%ab%".
 */
package app.paging.search;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleOwner;

import app.util.text.TextHelper;

public abstract class SearchPagedViewModel<T> extends ViewModel {
	public abstract LiveData<PagedList<T>> createPagedList();
	public String query = "%%";
	public LiveData<PagedList<T>> pagedList = createPagedList();

	public void search(LifecycleOwner owner, String query) {
		this.query = TextHelper.concatThreeStrings("%", query, "%");
		// Detaches the owner from the old list before it is replaced, so the owner stops getting
		// its updates; callers must observe the new pagedList afterwards.
		pagedList.removeObservers(owner);
		pagedList = createPagedList();
	}
}
