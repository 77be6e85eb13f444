/*
 * Shows one contact's details and call history and offers actions on that number: calls, chat,
 * canned chat requests, credit transfer, invite, group creation and a favorite toggle. onCreate
 * reads the contact id and number from the intent and leaves when both are empty. Otherwise it
 * binds the layout, registers on the event bus for presence updates, observes the call log for the
 * number and asks the server for the call rate. onResume reloads the contact on the database
 * executor each time the screen comes forward. The click handlers share the number field and keep
 * the menu and history flags in step with the bound views.
 */
package com.elvalio.itelmobiledialer.contact.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.referral.InviteFriendActivity;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import androidx.lifecycle.LifecycleOwner;

import app.fileapi.transfer.ApiClient;
import app.chat.message.util.ChatMessageUtils;
import app.event.BaseEvent;
import app.event.EventBus;
import app.event.EventListener;
import app.event.PresenceInfo;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.chat.FileOpener;
import app.contact.details.ContactDetailsBaseViewModel;
import app.contact.details.ContactInfo;
import app.contact.details.ContactListObserver;
import app.contact.details.ContactLoadTask;
import app.contact.details.ContactPickedHandler;
import app.contact.details.CallLogAdapter;
import app.contact.details.RegisteredIconTask;
import app.contact.details.UnregisteredIconTask;
import h.c0.e.contacts.UserSession;
import app.rates.api.ContactTarget;
import app.rates.api.ContactLookupCallback;
import app.rates.api.RateApi;
import app.ui.binding.ChannelListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmberContactDetailsActivity extends BaseDialerActivity implements EventListener, LifecycleOwner, ContactTarget {

    public String contactId;
    /**
     * Normalized in onCreate; every call, chat, invite and credit action uses this value.
     */
    public String number;
    public ChannelListBinding binding;
    public CallLogAdapter adapter;
    public ContactDetailsBaseViewModel viewModel;
    public ContactInfo contactInfo;
    public boolean isUpdatePending = false;
    /**
     * Tracks whether rootLayout is showing; both menu handlers change it together with the menu
     * icon.
     */
    public boolean isBoxItemsMenuOpen = false;
    /**
     * Starts false, so the first showOrHideHistory tap reveals the call list.
     */
    public boolean isHistoryVisible = false;
    public boolean isFavorite = false;
    /**
     * The list given to the call-log adapter in onCreate.
     */
    public List<CallLog> callLogs = new ArrayList<>();
    /**
     * Set when the intent has a number but no contact id; toggleFav then does nothing.
     */
    public boolean isUnknownContact = false;

    public static void openChatWindow(Context context, String number, boolean isGroup, boolean isBroadCast, boolean isSmsChat, boolean isEncrypted, String initMessage) {
        // A chat with one's own user name is refused with a message before any intent is built.
        if (UserSession.getUserName().equals(number)) {
            AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.you_shall_not_be_able_send_message_to_yourself));
            return;
        }
        Intent intent = new Intent(context, ChatWindowActivity.class);
        // A group id and a number go under different extra keys; the broadcast, SMS and encryption
        // flags and the opening message are always added.
        if (isGroup) {
            intent.putExtra("KEY_GROUP_ID", number);
        } else {
            intent.putExtra("KEY_NUMBER", number);
        }
        intent.putExtra("KEY_IS_BROADCAST", isBroadCast);
        intent.putExtra("KEY_IS_SMS_CHAT", isSmsChat);
        intent.putExtra("KEY_IS_ENCRYPTED", isEncrypted);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("key_chat_init_message", initMessage);
        context.startActivity(intent);
    }

    public void addToContact(View view) {
        AppIconNotification.addToContacts(this, number);
    }

    /**
     * Does the same steps as the closing branch of showOrHideBoxItemsOptionMenu.
     */
    public void closeBoxItemsMenu(View view) {
        isBoxItemsMenuOpen = false;
        binding.rootLayout.setVisibility(View.GONE);
        binding.menuIcon.setImageResource(R.drawable.ic_add);
    }

    public void createGroup(View view) {
        // The current number is preselected, so the new group already includes this contact;
        // ContactPickedHandler receives the result.
        ArrayList<String> preSelectedList = new ArrayList<>();
        preSelectedList.add(number);
        ContactPickerActivity.start(this, ContactType.APP, preSelectedList, 30, true, false, new ContactPickedHandler(this));
    }

    @Override
    public boolean onEvent(DialerEvent event, BaseEvent baseEvent) {
        // Only subscriber presence updates are handled, and every event returns false.
        switch (event) {
            case SubscriberUpdatedEvent:

                PresenceInfo presenceInfo = (PresenceInfo) baseEvent;
                // Updates for other numbers are ignored. Offline shows the unregistered icon, and
                // any other state shows the registered one, both run through Gui.get().
                if (number.equals(presenceInfo.number)) {
                    if (presenceInfo.state == PresenceState.Offline) {
                        Gui.get().run(new UnregisteredIconTask(this));
                    } else {
                        Gui.get().run(new RegisteredIconTask(this));
                    }
                }
                break;
        }
        return false;
    }

    public void invite(View view) {
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra("InviteFriendActivity.invite-friend-key-phone-number", number);
        startActivity(intent);
    }

    public void makeAudioCall(View view) {
        // Each call handler passes the number to the matching AppIconNotification method.
        AppIconNotification.makeAudioCall(this, number);
    }

    public void makeOutCall(View view) {
        AppIconNotification.makeOutCall(this, number);
    }

    public void makeVideoCall(View view) {
        AppIconNotification.makeVideoCall(this, number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // contactId and keyNumber are the intent extras this screen reads.
        contactId = getIntent().getStringExtra("contactId");
        number = getIntent().getStringExtra("keyNumber");
        // Normalization happens before the emptiness check, so the check sees the normalized
        // value.
        number = AppUtils.normalizeNumber(number);

        // finish() does not end onCreate, so the method returns right after it.
        if (TextUtils.isEmpty(contactId) && TextUtils.isEmpty(number)) {
            finish();
            return;
        }else if (TextUtils.isEmpty(contactId)){
            isUnknownContact = true;
        }

        // Every click handler reaches its views through this binding.
        binding = (ChannelListBinding) DataBindingUtil.setContentView(this, R.layout.activity_contact_details_amber);

        // Registration comes after the early return, so a screen that finishes at once is never
        // added.
        EventBus.getInstance().addListener(this);

        adapter = new CallLogAdapter(callLogs);
        binding.participantList.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(ContactDetailsBaseViewModel.class);
        // This activity is the lifecycle owner, so call log changes for the number reach
        // ContactListObserver only while the screen is started.
        CallLogRepo.get().getAllLiveByNumber(number).observe(this, new ContactListObserver(this));

        // Ask the server for the rate of calls to this number
        RateApi rateApi = RateApi.getInstance();
        HashMap<String, String> params = new HashMap<>();
        // The request carries the dialed number and the user's name. ContactLookupCallback gets
        // the RateApi and this screen as its ContactTarget, to deliver the result.
        params.put("dialedNumber", number);
        params.put("username", UserSession.getUserName());
        ApiClient.getInstance().sendRequest("/api/checkRate.jsp", params, new ContactLookupCallback(rateApi, this), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; the method returns false for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, on the database executor, each time the screen comes
        // forward.
        Executor.ex(new ContactLoadTask(this));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Added in onCreate; the bus is process-wide, so a closed screen leaves it here.
        EventBus.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    public void requestAReminder(View view) {
        // Canned requests open a one-to-one plain chat with a preset opening message. The
        // location, picture and audio handlers below send action markers instead of text.
        openChatWindow(this, number, false, false, false, false,
                "Please call me ASAP !!");
    }

    public void requestCredit(View view) {
        openChatWindow(this, number, false, false, false, false,
                "Please help !!! Send me some credit!!");
    }

    public void requestLocation(View view) {
        openChatWindow(this, number, false, false, false, false,
                ":::*:::action#request_location");
    }

    public void sendCredit(View view) {
        // A local copy of the field, sent under the number extra.
        String number = AmberContactDetailsActivity.this.number;
        Intent intent = new Intent(this, BalanceTransferActivity.class);
        intent.putExtra("number", number);
        startActivity(intent);
    }

    public void sendMyLocation(View view) {
        openChatWindow(this, number, false, false, false, false,
                ":::*:::action#send_location");
    }

    public void sendPicture(View view) {
        openChatWindow(this, number, false, false, false, false,
                ":::*:::action#send_picture");
    }

    public void sendVoiceNote(View view) {
        openChatWindow(this, number, false, false, false, false,
                ":::*:::action#send_audio");
    }

    public void showOrHideBoxItemsOptionMenu(View view) {
        // The flag, the menu layout's visibility and the icon change together. Open shows the
        // layout with a remove icon; closed hides it with an add icon.
        if (isBoxItemsMenuOpen) {
            isBoxItemsMenuOpen = false;
            binding.rootLayout.setVisibility(View.GONE);
            binding.menuIcon.setImageResource(R.drawable.ic_add);
        } else {
            isBoxItemsMenuOpen = true;
            binding.rootLayout.setVisibility(View.VISIBLE);
            binding.menuIcon.setImageResource(R.drawable.ic_remove);
        }
    }

    public void showOrHideHistory(View view) {
        // The flag, the list's visibility and the action icon change together. Visible shows the
        // down-arrows icon; hidden shows the dehaze icon.
        if (isHistoryVisible) {
            isHistoryVisible = false;
            binding.actionIcon.setImageResource(R.drawable.ic_dehaze);
            binding.participantList.setVisibility(View.GONE);
        } else {
            isHistoryVisible = true;
            binding.actionIcon.setImageResource(R.drawable.ic_three_down_arrows);
            binding.participantList.setVisibility(View.VISIBLE);
        }
    }

    public void startChat(View view) {
        // Opens a one-to-one chat through FileOpener, with no opening message.
        FileOpener.openChat(this, number, false, false, false, false);
    }

    public void toggleFav(View view) {
        // Taps on an unknown contact change nothing.
        if (!isUnknownContact){
            if (isFavorite) {
                // The icon is switched from the old value before the flag flips. A contact that is
                // not a favorite gets the filled star, then isFavorite becomes true.
                binding.avatarImage.setImageResource(R.drawable.ic_star_outline);
            } else {
                binding.avatarImage.setImageResource(R.drawable.ic_star_filled);
            }
            isFavorite = !isFavorite;
            // The save uses the first processed number and the lookup key. contactInfo must
            // already be loaded with at least one number, or next() throws. Room refuses the main
            // thread, so the write runs on the database executor.
            String processedNumber = contactInfo.processedNumbers.iterator().next();
            String lookupKey = contactInfo.lookupKey;
            // Example: turning favorite on stores 1, and turning it off stores 0.
            int favStatus = isFavorite ? 1 : 0;
            Executor.ex(() -> ContactRepo.get().updateFavStatus(processedNumber, lookupKey, favStatus));
        }
    }
}
