/*
 * Stateless runnable singleton that deletes every hidden chat member record; it is handed to
 * Executor.ex when the pin is cleared.
 */
package app.account;

import com.elvalio.itelmobiledialer.appDatabase.repo.HiddenChatMemberRepo;

public final class DeleteHiddenChatMembersTask implements Runnable {
    public static final DeleteHiddenChatMembersTask INSTANCE = new DeleteHiddenChatMembersTask();

    public final void run() {
        HiddenChatMemberRepo.get().deleteAll();
    }

}
