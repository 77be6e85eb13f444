/*
 * Background work that forwards the selected messages from MessageForwardActivity. For each
 * recipient in ForwardSelection it chooses encrypted or plain forwarding and calls
 * MessageSelection.forwardSelected, then posts ForwardCompleteActivityTask to the UI thread.
 * Encryption is used only when SignUpConfig.e2eEnabled is on, SIPProvider reports e2eSupport 1 and
 * the recipient's keys are already stored. When keys are not stored, the recipient goes to a
 * contact search or a group-info fetch instead of being forwarded in the loop; for groups,
 * KeyResolveActivityCallback later saves the fetched keys and forwards.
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

public final class ForwardMessagesActivityTask implements Runnable {

    public final MessageForwardActivity activity;
    public final ProgressDialog progressDialog;
    public final MessageSender2.SendData forwardData;

    public ForwardMessagesActivityTask(MessageForwardActivity activity, ProgressDialog progressDialog, MessageSender2.SendData forwardData) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.forwardData = forwardData;
    }

    @Override
    public final void run() {

        ForwardSelection selection = ForwardSelection.instance;
        // An item with a null groupId is a one-to-one recipient addressed by number, and any other
        // item is a group addressed by groupId. Across the forwardSelected calls, the second
        // argument is true only for groups and the third only for encrypted forwarding.
        for (ForwardItem message : selection.items) {
            if (SignUpConfig.e2eEnabled) {
                // For any e2eSupport value other than 1, the item is forwarded with the encryption flag false.
                if (SIPProvider.getInstance().e2eSupport == 1) {
                    if (message.groupId == null) {
                        Subscriber sub = SubscriberRepo.get().getSubscriberByNumber(message.number);
                        // A contact counts as keyed only with a non-empty buddySeed and
                        // buddyPublicKey; a missing subscriber row is treated the same as missing
                        // keys.
                        if (sub != null && !TextUtils.isEmpty(sub.buddySeed) && !TextUtils.isEmpty(sub.buddyPublicKey)) {
                            MessageSelection.forwardSelected(message.number, false, true);
                        } else {
                            ContactLookupActivityCallback callback = new ContactLookupActivityCallback(activity, message);
                            // The search result goes only to ContactLookupActivityCallback, which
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
                            AppLogger.info(activity.getString(R.string.resolvingEndToEndEncryptionKeys), true);
                            // On a complete result the callback queues GroupKeyUpdateActivityTask,
                            // which stores the keys and then forwards to the group encrypted.
                            GroupInfoFetcher.getInstance().fetchGroupInfo(message.groupId, new KeyResolveActivityCallback(activity, message));
                        }
                    }
                } else {
                    if (message.groupId == null) {
                        // Here e2e is on but e2eSupport is not 1, so the item is forwarded
                        // unencrypted with no key checks.
                        MessageSelection.forwardSelected(message.number, false, false);
                    } else {
                        MessageSelection.forwardSelected(message.groupId, true, false);
                    }
                }
            } else {
                if (message.groupId == null) {
                    MessageSelection.forwardSelected(message.number, false, false);
                } else {
                    MessageSelection.forwardSelected(message.groupId, true, false);
                }
            }
        }
        // Runs after the loop; dismissing the dialog, showing the toast and finishing must happen
        // on the main thread.
        activity.runOnUiThread(new ForwardCompleteActivityTask(activity, progressDialog, forwardData));
    }
}
