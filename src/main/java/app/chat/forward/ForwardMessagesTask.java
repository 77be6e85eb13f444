/*
 * Background work that forwards the selected messages for a MessageForwardActivity.ForwardAction.
 * For each recipient in ForwardSelection it chooses encrypted or plain forwarding through
 * MessageSelection.forwardSelected, then posts ForwardCompleteTask to the owner activity's UI
 * thread. Encryption is used only when SignUpConfig.e2eEnabled is on, e2eSupport is 1 and the
 * recipient's keys are already stored. When keys are not stored, the recipient goes to a contact
 * search or a group-info fetch; for groups, ForwardKeyResolveCallback later saves the keys and
 * forwards.
 */
package app.chat.forward;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.SignUpConfig;
import chat.messageops.MessageSelection;
import app.chat.sendtasks.MessageSender2;
import app.contactsync.ContactSyncManager;
import app.group.info.GroupInfoFetcher;

public final class ForwardMessagesTask implements Runnable {

    public final MessageForwardActivity.ForwardAction owner;
    public final ProgressDialog progressDialog;
    public final MessageSender2.SendData forwardData;

    public ForwardMessagesTask(MessageForwardActivity.ForwardAction owner, ProgressDialog progressDialog, MessageSender2.SendData forwardData) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.forwardData = forwardData;
    }

    @Override
    public final void run() {

        ForwardSelection selection = ForwardSelection.instance;
        for (ForwardItem message : selection.items) {
            // Both conditions are tested together, so when e2e is off or e2eSupport is not 1, the
            // item goes straight to the plain branch below.
            if (SignUpConfig.e2eEnabled && SIPProvider.getInstance().e2eSupport == 1) {
                // For any e2eSupport value other than 1, the item is forwarded by the branch below.
                if (SIPProvider.getInstance().e2eSupport == 1) {
                    if (message.groupId == null) {
                        Subscriber sub = SubscriberRepo.get().getSubscriberByNumber(message.number);
                        // A contact counts as keyed only with a non-empty buddySeed and
                        // buddyPublicKey; a missing subscriber row is treated the same as missing
                        // keys.
                        if (sub != null && !TextUtils.isEmpty(sub.buddySeed) && !TextUtils.isEmpty(sub.buddyPublicKey)) {
                            MessageSelection.forwardSelected(message.number, false, true);
                        } else {
                            ContactLookupForwardCallback callback = new ContactLookupForwardCallback(owner, message);
                            // The search result goes only to ContactLookupForwardCallback, which
                            // logs couldNotResolveKeys.
                            ContactSyncManager.getInstance().searchContact(message.number, callback);
                        }
                    } else {
                        Group group = GroupRepo.get().getGroupById(message.groupId);
                        // A group needs all three of buddyPublicKey, buddySeed and
                        // groupPrivateKey; a missing row or any empty key sends it to the fetch
                        // below.
                        if (group != null &&
                                !TextUtils.isEmpty(group.buddyPublicKey) &&
                                !TextUtils.isEmpty(group.buddySeed) &&
                                !TextUtils.isEmpty(group.groupPrivateKey)) {
                            MessageSelection.forwardSelected(message.groupId, true, true);
                        } else {
                            AppLogger.info(owner.activity.getString(R.string.resolvingEndToEndEncryptionKeys), true);
                            // On a complete result, ForwardKeyResolveCallback queues
                            // GroupKeyUpdateTask to store the keys and forward encrypted.
                            GroupInfoFetcher.getInstance().fetchGroupInfo(message.groupId, new ForwardKeyResolveCallback(owner, message));
                        }
                    }
                }
            } else {
                // Unencrypted forward: the number for one-to-one items and the groupId for groups,
                // with the second argument true only for groups.
                if (message.groupId == null) {
                    MessageSelection.forwardSelected(message.number, false, false);
                } else {
                    MessageSelection.forwardSelected(message.groupId, true, false);
                }
            }
        }
        // Runs after the loop; the completion task dismisses the dialog and finishes the activity,
        // which must happen on the main thread.
        owner.activity.runOnUiThread(new ForwardCompleteTask(owner, progressDialog, forwardData));
    }
}
