/*
 * Abstract base that fixes the paged search view model to CallLogItem rows.
 */
package app.calllog.ui;

import app.paging.search.SearchPagedViewModel;

public abstract class CallLogBaseAdapter extends SearchPagedViewModel<CallLogItem> {
    public CallLogBaseAdapter() {
    }
}
