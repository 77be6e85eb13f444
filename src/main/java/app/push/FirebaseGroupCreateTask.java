package app.push;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

/**
 * Creates a local group entry for a group id that is not known yet.
 */
public final class FirebaseGroupCreateTask implements Runnable {
    public final String prefix;
    public final String groupInfo;
    public final boolean e2eEnabled;

    public FirebaseGroupCreateTask(String prefix, String groupInfo, boolean e2eEnabled) {
        this.prefix = prefix;
        this.groupInfo = groupInfo;
        this.e2eEnabled = e2eEnabled;
    }

    @Override public final void run() {
        // The e2e flag is stored as 1 or 0. The other trailing arguments are always the same fixed
        // values.
        GroupRepo.get().createGroup(prefix, groupInfo, "", "", "", 0, "1", e2eEnabled ? 1 : 0);
    }
}
