/*
 * On each group list change, hands the list to Executor.ex wrapped in a GroupNameUpdater, so the
 * maps are filled by that task rather than inside the callback.
 */
package h.c0.e.contacts;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import androidx.lifecycle.Observer;

import java.util.List;

public final class GroupListObserver implements Observer {
    public static final GroupListObserver INSTANCE = new GroupListObserver();

    @Override
    public final void onChanged(Object value) {
        Executor.ex(new GroupNameUpdater((List) value));
    }
}
