package app.chat.window.callbacks;

import chat.messageops.SearchData;

import java.util.List;

public final class SharedListObserver implements d.t.z {
    public static final SharedListObserver INSTANCE = new SharedListObserver();

    @Override
    public final void a(Object obj) {
        // Each delivered list replaces the shared search values outright, null included.
        List it = (List) obj;
        SearchData.INSTANCE.values = it;
    }
}
