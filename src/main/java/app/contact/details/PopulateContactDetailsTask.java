/*
 * Fills the PBX contact details screen from the activity's contactDetails, isSubscriber and
 * keyNumber, which LoadContactDetailsTask sets before handing this task to Gui. It sets the
 * toolbar, name, photo and numbers, then branches: subscribers get a PhoneNumberAdapter whose rows
 * come from a profile request made through ApiClient with ContactNumbersResponseHandler, while
 * other contacts show the single stored number. The call, chat and SMS rows are then shown or
 * hidden depending on whether a processed number exists and whether the contact is a subscriber,
 * and they share the activity's click listener. Last, it ties the call log list and the blocked
 * state to LiveData observers bound to the activity's lifecycle.
 */
package app.contact.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;
import com.elvalio.itelmobiledialer.contact.details.SinglePhoneNumberAdapterType;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.callLog.ui.CallLogAdapter;
import app.callLog.ui.CallLogViewModel;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.ToolbarHelper;
import app.event.EventBus;
import app.network.auth.ApiClient;
import app.resources.ids.ResourceIds;

import java.util.HashMap;
import java.util.Objects;

public final class PopulateContactDetailsTask implements Runnable {
    public final PbxContactDetailsActivity activity;

    public PopulateContactDetailsTask(PbxContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The title falls back to the processed number when there is no name; requireNonNull then
        // throws if both are null.
        String title = activity.contactDetails.name;
        if (title == null) {
            title = activity.contactDetails.processedNumber;
        }
        Objects.requireNonNull(title);
        ToolbarHelper.setupToolbar(activity, title, true);
        EventBus.getInstance().addListener(activity);
        TextView textView = (TextView) activity.findViewById(ResourceIds.tvName);
        activity.bindText(textView, activity.contactDetails.name);
        ((TextView) activity.findViewById(ResourceIds.tvOnlineStatus)).setVisibility(View.GONE);
        RoundedImageView roundedImageView = (RoundedImageView) activity.findViewById(ResourceIds.ivProfilePicture);
        ImageUtil.loadImageWithPlaceholderNoActivity(activity.contactDetails.photoUri, roundedImageView, activity.contactDetails.name);
        activity.bindText((TextView) activity.findViewById(ResourceIds.tvPhoneNo), activity.contactDetails.processedNumber);
        // Subscribers get a list of numbers fetched from the server: the list and no-numbers views
        // are hidden and the syncing view is shown while the request runs, and the single number
        // text is hidden.
        if (activity.isSubscriber) {
            ((TextView) activity.findViewById(ResourceIds.tvPhoneNumber)).setVisibility(View.GONE);
            SinglePhoneNumberAdapterType contactDetails = SinglePhoneNumberAdapterType.CONTACT_DETAILS;
            // No delete listener is given, since the CONTACT_DETAILS type never shows
            // secondLayout, the only row view that gets the delete click listener.
            PhoneNumberAdapter adapter = new PhoneNumberAdapter(activity, contactDetails, null);
            ((RecyclerView) activity.findViewById(ResourceIds.numberList)).setAdapter(adapter);
            ((RecyclerView) activity.findViewById(ResourceIds.numberList)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.noNumbers)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.syncing)).setVisibility(View.VISIBLE);
            HashMap<String, String> header = new HashMap<>();
            String token = UserSession.getToken();
            // A null token is stored as it is, since only an empty token is swapped for the
            // fallback below.
            header.put("x-auth-token", token);
            // fallback value when no session token is set
            if (Objects.equals(UserSession.getToken(), "")) {
                header.put("x-auth-token", "abc");
            }
            header.put("NOTE", "0");

            // The path is the contact's lookup key followed by /0; for example, lookup key 17
            // gives app/fetchProfileInfo/17/0, and a null key becomes the text null.
            String url = "app/fetchProfileInfo/" + activity.contactDetails.lookupKey + "/0";

            // request type 1 is POST
            ApiClient apiClient = new ApiClient(url, null, header, 1);

            // If the request throws, the stack trace is printed and the syncing view shown above
            // gives way to the sync-failed view, as when the request fails.
            ContactNumbersResponseHandler handler = new ContactNumbersResponseHandler(activity, adapter);
            try {
                apiClient.getJsonWithRetry(0, activity, handler);
            } catch (Exception exception) {
                exception.printStackTrace();
                handler.onJSONResponseFailed(String.valueOf(exception));
            }
        } else {
            ((FrameLayout) activity.findViewById(ResourceIds.numberListView)).setVisibility(View.GONE);
            ((TextView) activity.findViewById(ResourceIds.tvJobTitle)).setVisibility(View.GONE);
            ((TextView) activity.findViewById(ResourceIds.tvRole)).setVisibility(View.GONE);
            ((TextView) activity.findViewById(ResourceIds.tvPhoneNumber)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(ResourceIds.tvPhoneNumber)).setText(activity.contactDetails.number);
        }

        activity.bindText((TextView) activity.findViewById(ResourceIds.tvEmailAddress), activity.contactDetails.email);
        activity.bindText((TextView) activity.findViewById(ResourceIds.tvJobTitle), "");
        activity.bindText((TextView) activity.findViewById(ResourceIds.tvRole), "");
        // Without a processed number, every call, SMS, chat and phone number row is hidden, and
        // the block further down that shows some of them again is skipped, so they stay hidden.
        if (!activity.hasValue(activity.contactDetails.processedNumber)) {
            ((LinearLayout) activity.findViewById(ResourceIds.vOutCall)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.vCall)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.vVideoCall)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.vGsmCall)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.vSMS)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.vChat)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.vPhoneNo)).setVisibility(View.GONE);
        }

        // This runs when hasValue rejects the email, and it sets the email view to that same
        // rejected value.
        if (!activity.hasValue(activity.contactDetails.email)) {
            ((TextView) activity.findViewById(ResourceIds.tvEmailAddress)).setText(activity.contactDetails.email);
        }

        // Objects.equals counts two nulls as a match, so a missing own number and a missing
        // processed number also hide the panel.
        String ownNumber = UserSession.getUserNumber();
        // hide the contact options when viewing the user's own entry
        if (Objects.equals(ownNumber, activity.contactDetails.processedNumber)) {
            ((LinearLayout) activity.findViewById(ResourceIds.contact_option_panel)).setVisibility(View.GONE);
        }
        // Subscribers see call, video call and chat but not out call, while other contacts see
        // only out call of these four; GSM call and SMS keep the visibility set earlier.
        if (activity.hasValue(activity.contactDetails.processedNumber)) {
            if (activity.isSubscriber) {
                ((LinearLayout) activity.findViewById(ResourceIds.vOutCall)).setVisibility(View.GONE);
                ((LinearLayout) activity.findViewById(ResourceIds.vCall)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.findViewById(ResourceIds.vVideoCall)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.findViewById(ResourceIds.vChat)).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) activity.findViewById(ResourceIds.vOutCall)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.findViewById(ResourceIds.vCall)).setVisibility(View.GONE);
                ((LinearLayout) activity.findViewById(ResourceIds.vVideoCall)).setVisibility(View.GONE);
                ((LinearLayout) activity.findViewById(ResourceIds.vChat)).setVisibility(View.GONE);
            }
        }
        ((LinearLayout) activity.findViewById(ResourceIds.vCall)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vVideoCall)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vChat)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vOutCall)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vBlock)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vUnBlock)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vGsmCall)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vSMS)).setOnClickListener(activity.clickListener);
        ((LinearLayout) activity.findViewById(ResourceIds.vNotification)).setOnClickListener(new MuteToggleClickListener(activity));
        activity.refreshViews();
        // The call log adapter starts empty and is filled by AdapterUpdateObserver each time
        // callLogs emits, which LiveData delivers only while the activity is active.
        CallLogAdapter callLogAdapter = new CallLogAdapter();
        ((RecyclerView) activity.findViewById(ResourceIds.rvCallLog)).setAdapter(callLogAdapter);
        // It is created with new for the key number, so each run makes a fresh CallLogViewModel
        // outside ViewModelProvider.
        CallLogViewModel callLogViewModel = new CallLogViewModel(activity.keyNumber);
        callLogViewModel.callLogs.observe(activity, new AdapterUpdateObserver(callLogAdapter));
        // Fetches or creates the ContactDetailsViewModel scoped to this activity, so later lookups
        // through the provider get the same instance.
        new ViewModelProvider(activity).get(ContactDetailsViewModel.class);
        String number = activity.keyNumber;
        // Block state is observed for the key number, and BlockStateObserver receives each emitted
        // value while the activity is active.
        LiveData blockedLive = BlockRepo.get().isBlockedContactLive(number);
        blockedLive.observe(activity, new BlockStateObserver(activity));
    }
}
