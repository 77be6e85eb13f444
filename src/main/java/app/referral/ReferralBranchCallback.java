/*
 * Receives each created Branch link and hands its position and URL to the link callback. For
 * position 6 it also starts the share flow on the holder's ShareAction activity and stores the
 * link callback, as a ReferralInfo, on that activity.
 */
package app.referral;

import android.content.Intent;

import android.view.View;
import com.elvalio.itelmobiledialer.referral.ReferralActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import app.util.text.TextHelper;

public final class ReferralBranchCallback implements Branch.BranchLinkCreateListener {

    public final void onLinkCreate(String url, BranchError error) {
        // The callback is told first, for every position and before any share step.
        callback.onLinkCreated(position, url);
        // Only position 6 shows the loading view and opens a "Share using"
        // chooser for a plain-text SEND with request code 1001. holder.action must be a
        // ReferralActionHandler, or the cast throws.
        if (position == 6) {
            ShareAction handler = (ShareAction) holder.callback;
            handler.activity.binding.generateCard.setVisibility(View.VISIBLE);
            Intent intent = TextHelper.createActionIntent("android.intent.action.PICK_ACTIVITY", "android.intent.extra.TITLE", "Share using", "android.intent.extra.INTENT", TextHelper.createVisibleIntent(handler.activity.binding.generatingUrl, 8, "android.intent.action.SEND", "text/plain"));
            handler.activity.startActivityForResult(intent, 1001);
            // callback must also be a ReferralInfo, or this cast throws; it is stored only after
            // the chooser has been started.
            handler.activity.referralInfo = (ReferralInfo) callback;
        }

    }

    public ReferralBranchCallback(ReferralApi.ReferUrlTask holder, int position, ReferralLinkCallback callback) {
        this.holder = holder;
        this.position = position;
        this.callback = callback;
    }

    public final ReferralApi.ReferUrlTask holder;
    public final int position;
    public final ReferralLinkCallback callback;
}
