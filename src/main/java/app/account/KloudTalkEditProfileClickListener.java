/*
 * Click handler bound to the account activity that starts the edit-profile screen from that
 * activity; the clicked view is ignored.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk;
import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;

public final class KloudTalkEditProfileClickListener implements View.OnClickListener {
    public final AccountActivityKloudTalk activity;

    public KloudTalkEditProfileClickListener(AccountActivityKloudTalk activity) {
        this.activity = activity;
    }

    public final void onClick(View it) {
        // The held activity serves as the context, so the new screen is launched on top of the
        // account activity.
        activity.startActivity(new Intent(activity, KloudTalkEditProfileActivity.class));
    }

}
