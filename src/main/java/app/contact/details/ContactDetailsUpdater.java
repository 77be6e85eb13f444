/*
 * Fills the contact details screen from fields that ContactDetailsLoader left on the activity. It
 * sets the toolbar title and subtitle, the avatar, a sorted list of the contact's numbers, the
 * presence note, the subscriber or invite sections, and the important-message count. It also
 * caches toolbar views on the activity and sets hasSubscriber, which the section toggles further
 * down depend on.
 */
package app.contact.details;

import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.message.util.AppConfig;
import app.dialer.ui.AppUtils;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ContactDetailsUpdater implements Runnable {

    public final ContactDetailsActivity activity;
    public final int importantMessageCount;

    public ContactDetailsUpdater(ContactDetailsActivity activity, int importantMessageCount) {
        this.activity = activity;
        this.importantMessageCount = importantMessageCount;
    }

    @Override
    public final void run() {
        // These view references are stored on the activity so that PresenceSubtitleUpdater and
        // LastOnlineUpdater can reach the toolbar and note views. Those runnables therefore need
        // this to have run first.
        this.activity.collapsingToolbar = this.activity.toolbarBinding.collapsingToolbar;
        this.activity.noteLabel = this.activity.toolbarBinding.detailsLayout;
        this.activity.noteText = this.activity.toolbarBinding.detailsText;
        // Title and subtitle are cleared first, so a blank presence subtitle leaves no stale text.
        this.activity.collapsingToolbar.setTitle("");
        this.activity.collapsingToolbar.setSubtitle("");
        this.activity.setSupportActionBar(this.activity.toolbarBinding.toolbar);
        this.activity.actionBar = this.activity.getSupportActionBar();
        // Without an action bar, the toolbar's background is removed instead of enabling the up
        // button.
        if (this.activity.actionBar != null) {
            this.activity.actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            this.activity.toolbarBinding.toolbar.setBackground(null);
        }
        this.activity.collapsingToolbar.setTitle(this.activity.contactInfo.name);
        // A subtitle that is null or only whitespace is skipped.
        if (this.activity.presenceSubtitle != null && !this.activity.presenceSubtitle.trim().equals("")) {
            this.activity.collapsingToolbar.setSubtitle(this.activity.presenceSubtitle);
        }
        ImageUtil.loadImageWithPlaceholder(activity, activity.contactInfo.photo, this.activity.toolbarBinding.avatar, this.activity.contactInfo.name);
        Set<String> numbers = this.activity.contactInfo.numbers;
        List<NumberEntry> numberEntries = new ArrayList<>();
        // Reset before the loop so the flag reflects only this contact's current numbers.
        this.activity.hasSubscriber = false;
        for (String number : numbers) {
            NumberEntry entry = new NumberEntry();
            // Subscribers are held in normalized form, so each raw number is normalized before the
            // contains check.
            boolean isSub = this.activity.subscribers != null && this.activity.subscribers.contains(AppUtils.normalizeNumber(number));
            if (isSub) {
                this.activity.hasSubscriber = true;
            }
            // Subscriber numbers get 0 in both fields and all other numbers get 8;
            // ContactItemComparator orders the list by label.
            entry.rank = isSub ? 0 : 8;
            entry.label = isSub ? 0 : 8;
            AppUtils.isValidEmail(AppUtils.replaceUnderscoreWithAt(number));
            entry.number = number;
            numberEntries.add(entry);
        }
        // The note row shows only when subscription is enabled, at least one number is a
        // subscriber, and the note has non-blank text. In every other case it is hidden.
        if (!AppConfig.subscriptionEnabled || !this.activity.hasSubscriber) {
            this.activity.noteLabel.setVisibility(View.GONE);
        } else if (this.activity.presenceNote == null || this.activity.presenceNote.trim().equals("")) {
            this.activity.noteText.setVisibility(View.GONE);
            this.activity.noteLabel.setVisibility(View.GONE);
        } else {
            this.activity.noteText.setVisibility(View.VISIBLE);
            this.activity.noteLabel.setVisibility(View.VISIBLE);
            this.activity.noteText.setText(this.activity.presenceNote);
        }
        // Collections.sort is stable, so subscribers come first and each group keeps the set's
        // iteration order.
        Collections.sort(numberEntries, ContactItemComparator.INSTANCE);
        NumberListAdapter numberListAdapter = new NumberListAdapter(this.activity, 0, numberEntries);
        this.activity.toolbarBinding.contactList.setAdapter(numberListAdapter);
        // hasSubscriber decides which sections show: either the subscriber item and bottom
        // layouts, or the invite layout.
        if (!this.activity.hasSubscriber) {
            this.activity.findViewById(R.id.subscriber_item_layout).setVisibility(View.GONE);
            this.activity.findViewById(R.id.subscriber_bottom_layout).setVisibility(View.GONE);
            this.activity.findViewById(R.id.invite_layout).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.subscriber_item_layout).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.subscriber_bottom_layout).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.invite_layout).setVisibility(View.GONE);
        }
        TextHelper.setTextWithPrefix(this.importantMessageCount, "", (TextView) this.activity.findViewById(R.id.important_message_cnt));
    }
}
