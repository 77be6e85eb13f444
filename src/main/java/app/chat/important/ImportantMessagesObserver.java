/*
 * Updates ImportantMessageActivity whenever its observed data delivers a new PagedList: hides the
 * progress bar, shows the empty-state text only for an empty list, hands the list to the adapter,
 * and clears the shared message selection.
 */
package app.chat.important;

import android.view.View;
import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.importantMessages.ImportantMessageActivity;

import chat.messageops.MessageSelection;

import androidx.lifecycle.Observer;

public final class ImportantMessagesObserver implements Observer {
    public final ImportantMessageActivity activity;

    public ImportantMessagesObserver(ImportantMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        ImportantMessageActivity activity1 = this.activity;
        // Unchecked cast; any non-PagedList value would throw here.
        PagedList list = (PagedList) value;
        activity1.binding.progressBar.setVisibility(View.GONE);
        if(list.size() == 0) {
            activity1.binding.tvMessage.setVisibility(View.VISIBLE);
        } else {
            activity1.binding.tvMessage.setVisibility(View.GONE);
        }

        activity1.getAdapter().setPagedList(list);
        // Clears the static selection so items picked in the previous list do not carry over to
        // the new one.
        MessageSelection.selectedMessages.clear();
    }
}
