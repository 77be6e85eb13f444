/*
 * Checks whether the current chat already has its end-to-end keys stored locally and, if not,
 * shows a resolving indicator and starts a remote lookup. Group chats read the Group row by chat
 * id, and single chats read the Subscriber row. Both database reads happen on the calling thread.
 * The indicator task is posted with runOnUiThread before the fetch call, so the message is queued
 * before any result can arrive. Outcomes come back through KeyResolveCallback for groups and
 * KeyFetchErrorHandler for single chats.
 */
package app.chat.window.callbacks;

import android.text.TextUtils;

import app.contactsync.ContactSyncManager;
import app.group.info.GroupInfoFetcher;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Checks DB for E2E keys, triggers API resolution if missing
public final class E2eKeyCheckTask implements Runnable {
    public final ChatWindowActivity activity;

    public E2eKeyCheckTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Check if group chat
        if (activity.isGroup) {
            activity.logger.logInfo("it is group chat");
            GroupRepo repo = GroupRepo.get();
            Group group = repo.getGroupById(activity.chatId);

            // Check if group has valid keys
            if (group == null ||
                TextUtils.isEmpty(group.buddyPublicKey) ||
                TextUtils.isEmpty(group.buddySeed) ||
                TextUtils.isEmpty(group.groupPrivateKey)) {
                activity.logger.logInfo("not found in local db. calling api");
                activity.runOnUiThread(new ShowResolvingKeysTask(activity));
                // The chat id is passed as the group id. KeyResolveCallback receives the fetched
                // info.
                GroupInfoFetcher.getInstance().fetchGroupInfo(activity.chatId, new KeyResolveCallback(activity));
            } else {
                activity.logger.logInfo("found e2e keys in db");
            }
        } else {
            // Single chat - check keys
            activity.logger.logInfo("it is single chat");
            SubscriberRepo repo = SubscriberRepo.get();
            Subscriber subscriber = repo.getSubscriberByNumber(activity.chatId);

            // For single chats, only the seed and the public key are required. No private key is
            // checked.
            if (subscriber == null ||
                TextUtils.isEmpty(subscriber.buddySeed) ||
                TextUtils.isEmpty(subscriber.buddyPublicKey)) {
                activity.logger.logInfo("not found in local db. calling api");
                activity.runOnUiThread(new ShowKeyProgressTask(activity));
                // KeyFetchErrorHandler's onResult logs and toasts an error for every result it
                // receives.
                ContactSyncManager.getInstance().searchContact(activity.chatId, new KeyFetchErrorHandler(activity));
            } else {
                activity.logger.logInfo("found e2e keys in db");
            }
        }
    }
}
