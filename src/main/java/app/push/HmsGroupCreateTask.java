/*
 * Creates a local group entry through GroupRepo, turning the boolean flag into 1 or 0;
 * HmsIncomingTask passes the whole payload text and the group id.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

public final class HmsGroupCreateTask implements Runnable {
    public final String text;
    public final String e2eTag;
    public final boolean e2en2;

    public HmsGroupCreateTask(String text, String e2eTag, boolean e2en2) {
        this.text = text;
        this.e2eTag = e2eTag;
        this.e2en2 = e2en2;
    }

    @Override public final void run() {
        GroupRepo.get().createGroup(text, e2eTag, "", "", "", 0, "1", e2en2 ? 1 : 0);
    }
}
