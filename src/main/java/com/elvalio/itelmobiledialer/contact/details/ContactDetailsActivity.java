/*
 * Shows a saved contact's screen, or hands a number without a contact id on to
 * AmberContactDetailsActivity. onCreate builds the layout and wires the block, mute and invite
 * actions, and each onResume queues ContactDetailsLoader, CountGroupMembersTask and
 * BlockStatusTask on Executor. Later presence and block changes come in through the EventBus to
 * onEvent, which reacts to presence only for numbers in subscribers. The fields are public, and
 * the tasks and listeners are handed this activity.
 */
package com.elvalio.itelmobiledialer.contact.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.BlockContactController;
import app.contact.details.AppBarOffsetListener;
import app.contact.details.BlockStatusTask;
import app.contact.details.ContactMenuClickListener;
import app.contact.details.ContactDetailsLoader;
import app.contact.details.ContactInfo;
import app.contact.details.CountGroupMembersTask;
import app.contact.details.FavoriteUpdater;
import app.contact.details.LastOnlineUpdater;
import app.contact.details.MuteManager;
import app.contact.details.PresenceSubtitleUpdater;
import app.contact.details.SharedMediaAdapter;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.event.BaseEvent;
import app.event.EventBus;
import app.event.EventListener;
import app.event.PresenceInfo;
import app.ui.binding.ContactToolbarBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.referral.InviteFriendActivity;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

import java.util.List;

/**
 * The details of a saved contact: its numbers with their call and chat actions, the presence of
 * the ones that use the app, the note they set and the groups shared with them. Started with the
 * contact's id and number ("contactId", "keyNumber").
 */
public class ContactDetailsActivity extends BaseDialerActivity implements EventListener {
    public String contactId;
    public String number;
    public String contactKey;
    /**
     * While this is null, the favourite menu item is ignored and falls through to super.
     */
    public ContactInfo contactInfo;
    /**
     * While this is null, every SubscriberUpdatedEvent is ignored.
     */
    public List<String> subscribers;
    public String presenceNote;
    public String presenceSubtitle;
    public boolean hasSubscriber;

    public ContactToolbarBinding toolbarBinding;
    public com.google.android.material.appbar.SubtitleCollapsingToolbarLayout collapsingToolbar;
    public LinearLayout noteLabel;
    public TextView noteText;
    public ActionBar actionBar;
    public int lastOffset;

    public PagedList sharedMediaItems;
    public RecyclerView sharedMediaList;
    public SharedMediaAdapter sharedMediaAdapter;

    public static void start(Context context, String contactId, String number) {
        Intent intent = new Intent(context, ContactDetailsActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("keyNumber", number);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactId = getIntent().getStringExtra("contactId");
        // The normalized form is what the block, mute, invite and block-status calls receive;
        // contactKey holds the same value.
        number = AppUtils.normalizeNumber(getIntent().getStringExtra("keyNumber"));
        contactKey = number;
        if (TextUtils.isEmpty(contactId)) {
            // A number that is no saved contact has its own screen.
            Intent intent = new Intent(this, AmberContactDetailsActivity.class);
            intent.putExtra("keyNumber", number);
            startActivity(intent);
            finish();
            // Returning before setContentView leaves toolbarBinding null, which onResume tests
            // for, and never registers this screen with the EventBus.
            return;
        }
        toolbarBinding = DataBindingUtil.setContentView(this, R.layout.activity_contact_details);
        toolbarBinding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this, toolbarBinding));
        sharedMediaAdapter = new SharedMediaAdapter();
        sharedMediaList = findViewById(R.id.rvSharedMedia);
        // Shared media is laid out three items per row.
        sharedMediaList.setLayoutManager(new GridLayoutManager(this, 3));
        sharedMediaList.setAdapter(sharedMediaAdapter);
        // Block toggles (BlockContactController), the switch mutes the number's notifications,
        // invite opens the invite screen for the number; presence changes reach onEvent.
        toolbarBinding.titleText.setOnClickListener(v -> BlockContactController.instance.blockContact(this, number));
        toolbarBinding.muteSwitch.setOnClickListener(new ContactMenuClickListener(MuteManager.getInstance(), this, number, toolbarBinding.muteSwitch));
        findViewById(R.id.tvInvite).setOnClickListener(v -> startActivity(new Intent(this, InviteFriendActivity.class)
                .putExtra("InviteFriendActivity.invite-friend-key-phone-number", number)));
        // Registered last, once toolbarBinding exists, because onEvent reads
        // toolbarBinding.titleText on a block change.
        EventBus.getInstance().addListener(this);
    }

    @Override
    public boolean onEvent(DialerEvent event, BaseEvent data) {
        // The cast to PresenceInfo is reached only for SubscriberUpdatedEvent; the null checks
        // drop updates that arrive before the toolbar and the subscriber list are filled in.
        if (event == DialerEvent.SubscriberUpdatedEvent && collapsingToolbar != null && subscribers != null
                && subscribers.contains(((PresenceInfo) data).number)) {
            PresenceInfo presence = (PresenceInfo) data;
            // Runs through Gui.get().run: Online shows the presence subtitle, and any other state
            // shows the last-online line instead. Example: an Online update for a listed number
            // runs PresenceSubtitleUpdater.
            Gui.get().run(presence.state == PresenceState.Online ? new PresenceSubtitleUpdater(this, presence) : new LastOnlineUpdater(this, presence));
        } else if (event == DialerEvent.BlockStatusChangeEvent) {
            // The block state is checked again for this screen's number, whichever number the
            // event was about.
            Executor.ex(new BlockStatusTask(number, toolbarBinding.titleText));
        }
        // a closed screen hears no more
        return isDestroyed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_details_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null only after onCreate redirected to the other screen; nothing is loaded then.
        if (toolbarBinding != null) {
            // The numbers, presence and note reload on every return to the screen.
            Executor.ex(new ContactDetailsLoader(this));
            Executor.ex(new CountGroupMembersTask(this, toolbarBinding));
            Executor.ex(new BlockStatusTask(number, toolbarBinding.titleText));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Both the favourite item and loaded contactInfo are needed; otherwise the item falls
        // through to super.
        if (item.getItemId() == R.id.make_fav && contactInfo != null) {
            Executor.ex(new FavoriteUpdater(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
