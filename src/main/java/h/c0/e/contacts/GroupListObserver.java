package h.c0.e.contacts;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import d.t.z;

import java.util.List;

public final class GroupListObserver implements z {
    public static final GroupListObserver INSTANCE = new GroupListObserver();

    @Override
    public final void a(Object value) {
        // The group list is handed to GroupNameUpdater on Executor instead of this thread.
        Executor.ex(new GroupNameUpdater((List) value));
    }
}
