package app.paging.search;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import d.t.j0;
import d.t.q_2;

import app.util.text.TextHelper;

public abstract class SearchPagedViewModel<T> extends j0 {
	public abstract LiveData<PagedList<T>> createPagedList();
	public String query = "%%";
	public LiveData<PagedList<T>> pagedList = createPagedList();

	public void search(q_2 owner, String query) {
		this.query = TextHelper.concatThreeStrings("%", query, "%");
		pagedList.l(owner);
		pagedList = createPagedList();
	}
}
