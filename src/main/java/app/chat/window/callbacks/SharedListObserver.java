/*
 * Shared observer that stores each list it receives in SearchData.INSTANCE.values, replacing the
 * previous list; a value that is not a List fails the cast.
 */
package app.chat.window.callbacks;

import chat.messageops.SearchData;

import java.util.List;

public final class SharedListObserver implements androidx.lifecycle.Observer {
    public static final SharedListObserver INSTANCE = new SharedListObserver();

    @Override
    public final void onChanged(Object obj) {
        List it = (List) obj;
        SearchData.INSTANCE.values = it;
    }
}
