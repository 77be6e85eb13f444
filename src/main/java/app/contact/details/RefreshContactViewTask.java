/*
 * Redraws the Amber contact details screen from the activity's number, contactInfo and flags, and
 * resets its menus to closed. The unknown-contact flag picks the name, avatar and toolbar title.
 * After that, isUpdatePending decides which of the info and unknown layouts stays visible and,
 * together with the online check, which registered icon shows.
 */
package app.contact.details;

import android.view.View;

import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import app.chat.media.AppUtils;
import app.dialer.ui.ToolbarHelper;

public final class RefreshContactViewTask implements Runnable {
    public final AmberContactDetailsActivity activity;

    public RefreshContactViewTask(AmberContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.binding.numberText.setText(activity.number);

        // An unknown contact gets the literal name Unknown and the app_name string as its toolbar
        // title.
        if (activity.isUnknownContact) {
            activity.binding.unknownLayout.setVisibility(View.VISIBLE);
            activity.binding.nameText.setText("Unknown");

            ToolbarHelper.setupToolbar(activity, activity.getString(R.string.app_name), true);
        } else {
            activity.binding.unknownLayout.setVisibility(View.GONE);
            activity.binding.nameText.setText(activity.contactInfo.name);
            ImageUtil.loadImageWithPlaceholder(activity, activity.contactInfo.photo, activity.binding.avatarImage, activity.contactInfo.name);

            // isFavorite is refreshed only for known contacts; for unknown ones it keeps its
            // earlier value, which the star icon below still reads.
            activity.isFavorite = activity.contactInfo.favorite;
            ToolbarHelper.setupToolbar(activity, activity.contactInfo.name, true);
        }

        // This replaces the unknown layout visibility set above: the unknown layout shows whenever
        // no update is pending, even for a known contact.
        if (activity.isUpdatePending) {
            activity.binding.infoLayout.setVisibility(View.VISIBLE);
            activity.binding.unknownLayout.setVisibility(View.GONE);
        } else {
            activity.binding.unknownLayout.setVisibility(View.VISIBLE);
            activity.binding.infoLayout.setVisibility(View.GONE);
        }

        activity.binding.rootLayout.setVisibility(View.GONE);
        activity.binding.addIcon.setImageResource(com.kloudtalk.app.R.drawable.ic_add);
        activity.isBoxItemsMenuOpen = false;

        // The registered icon needs both a pending update and AppUtils.isOnline for the number;
        // otherwise the unregistered icon shows.
        if (activity.isUpdatePending && AppUtils.isOnline(activity.number)) {
            activity.binding.registeredIcon.setImageResource(com.kloudtalk.app.R.drawable.ic_registered);
        } else {
            activity.binding.registeredIcon.setImageResource(com.kloudtalk.app.R.drawable.ic_unregisterred);
        }

        activity.binding.subtitleText.setText(activity.number);


        if (activity.isFavorite) {
            activity.binding.favoriteIcon.setImageResource(com.kloudtalk.app.R.drawable.ic_star_filled);
        } else {
            activity.binding.favoriteIcon.setImageResource(com.kloudtalk.app.R.drawable.ic_star_outline);
        }

        activity.isHistoryVisible = false;
        activity.binding.menuIcon.setImageResource(com.kloudtalk.app.R.drawable.ic_dehaze);
        activity.binding.participantList.setVisibility(View.GONE);
    }
}
